/*
 * Models a response with two data levels: the outer data is a DataBeanX whose own data field holds
 * the product list, so reaching an item takes getData().getData().
 */
package com.prirator.dushuhuit.bean.home;

import com.prirator.dushuhuit.bean.BaseResp;

import java.util.List;

public class FragmentHomeShareMoreBean extends BaseResp {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String productId;
            private String productName;
            private String imageUrl;
            private String productPrice;
            /**
             * isShare and productPrice are both Strings; the class fixes no format for either, so
             * callers parse or match their text.
             */
            private String isShare;

            public String getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getProductPrice() {
                return productPrice;
            }

            public String getIsShare() {
                return isShare;
            }
        }
    }
}
