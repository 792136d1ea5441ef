/*
 * Models a response whose data is a list of category records, each with id, name, image link and
 * product count.
 */
package com.prirator.dushuhuit.bean.home;

import com.prirator.dushuhuit.bean.BaseResp;

import java.util.List;

public class FragmentHomeMyMoreBean extends BaseResp {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String catId;
        private String catName;
        private String imageUrl;
        /**
         * Same four fields as FragmentHomeBean.ProductCatBean but a separate, non-Serializable
         * type; the count is a String.
         */
        private String productNum;

        public String getCatId() {
            return catId;
        }

        public String getCatName() {
            return catName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getProductNum() {
            return productNum;
        }
    }
}
