/*
 * Models a response whose data is a list of product records with id, name, image link, author,
 * category, two description texts, discount and price, all Strings read through getters.
 */
package com.prirator.dushuhuit.bean.home;

import com.prirator.dushuhuit.bean.BaseResp;

import java.util.List;

public class HomeHotAllBean extends BaseResp {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String productId;
        private String productName;
        private String imageUrl;
        private String author;
        private String prodCat;
        /**
         * description and dscr are separate fields with separate getters; neither falls back to
         * the other when null.
         */
        private String description;
        private String dscr;
        /**
         * Discount and price are both text, so working out a discounted price needs both parsed
         * first.
         */
        private String androidDiscount;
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

        public String getAuthor() {
            return author;
        }

        public String getProdCat() {
            return prodCat;
        }

        public String getDescription() {
            return description;
        }

        public String getDscr() {
            return dscr;
        }

        public String getAndroidDiscount() {
            return androidDiscount;
        }

        public String getProductPrice() {
            return productPrice;
        }
    }
}
