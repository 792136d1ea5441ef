/*
 * Response model whose data holds a list of products, each with id, name, image URL, overTime and
 * two prices, all as strings. There are no setters, so values arrive only by reflection, as with
 * the Gson parsing in OkHttpUtil, and each field name must match its JSON key exactly.
 */
package com.prirator.dushuhuit.bean.home;

import com.prirator.dushuhuit.bean.BaseResp;

import java.util.List;

public class XianshiBean extends BaseResp {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Any level stays null when the response omits it, so callers check data, then list, before
     * reading entries.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String productId;
            private String productName;
            private String imageUrl;
            private String overTime;
            private String androidPrice;
            private String productPrice;

            public String getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getOverTime() {
                return overTime;
            }

            public String getAndroidPrice() {
                return androidPrice;
            }

            public String getProductPrice() {
                return productPrice;
            }
        }
    }
}
