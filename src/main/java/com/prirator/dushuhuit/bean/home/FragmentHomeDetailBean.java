/*
 * Models a product detail response: top-level isAdd and isBuy flags and a catalog image link, plus
 * a list of product records with descriptive text, read count, publisher, VIP and platform
 * pricing, and several recommendation texts. Flags stay Strings at both levels while three prices
 * are doubles, so callers handle two representations.
 */
package com.prirator.dushuhuit.bean.home;

import com.prirator.dushuhuit.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

public class FragmentHomeDetailBean extends BaseResp implements Serializable {

    /**
     * Flag kept as a String, not a boolean; the class fixes no spelling for true or false, so
     * callers must match the exact text they expect and treat null as unset.
     */
    private String isAdd;
    private String isBuy;
    private String catalogImageUrl;
    private List<DataBean> data;

    public String getIsAdd() {
        return isAdd;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public String getCatalogImageUrl() {
        return catalogImageUrl;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String productId;
        private String productName;
        private String imageUrl;
        private String author;
        private String description;
        private String readNum;
        private String publishing;
        private String vipMoney;
        private String isPDF;
        /**
         * Prices are doubles, so an unset price reads 0.0, and binary floating point makes 0.1
         * plus 0.2 give 0.30000000000000004; round before display or before comparing for
         * equality.
         */
        private double productPrice;
        private double androidPrice;
        /**
         * Discounts stay Strings while their matching prices are doubles, so applying a discount
         * to a price needs the discount parsed first.
         */
        private String androidDiscount;
        private double vipDiscountPrice;
        private String vipDiscount;
        private String isSpecial;
        private String isLowPrice;
        private String editRecommend;
        private String mediaRecommend;
        private String wonderful;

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

        public String getDescription() {
            return description;
        }

        public String getReadNum() {
            return readNum;
        }

        public String getPublishing() {
            return publishing;
        }

        public String getVipMoney() {
            return vipMoney;
        }

        public String getIsPDF() {
            return isPDF;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public double getAndroidPrice() {
            return androidPrice;
        }

        public String getAndroidDiscount() {
            return androidDiscount;
        }

        public double getVipDiscountPrice() {
            return vipDiscountPrice;
        }

        public String getVipDiscount() {
            return vipDiscount;
        }

        public String getIsSpecial() {
            return isSpecial;
        }

        public String getIsLowPrice() {
            return isLowPrice;
        }

        public String getEditRecommend() {
            return editRecommend;
        }

        public String getMediaRecommend() {
            return mediaRecommend;
        }

        public String getWonderful() {
            return wonderful;
        }
    }
}
