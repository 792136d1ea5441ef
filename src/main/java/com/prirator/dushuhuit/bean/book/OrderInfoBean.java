/*
 * Order detail response: an imageUrl on the outer bean beside data, which nests the purchase time,
 * the product's name and author, and the order's id and two money amounts.
 */
package com.prirator.dushuhuit.bean.book;

import com.prirator.dushuhuit.bean.BaseResp;

public class OrderInfoBean extends BaseResp {

    /**
     * Kept on the outer bean rather than inside data, so it can be read without data being
     * present.
     */
    private String imageUrl;
    private DataBean data;

    public String getImageUrl() {
        return imageUrl;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String buyerTime;
        private ProductBean product;
        private OrderBean order;

        public String getBuyerTime() {
            return buyerTime;
        }

        public ProductBean getProduct() {
            return product;
        }

        public OrderBean getOrder() {
            return order;
        }

        public static class ProductBean {

            private String productName;
            private String author;

            public String getProductName() {
                return productName;
            }

            public String getAuthor() {
                return author;
            }
        }

        public static class OrderBean {

            private String orderId;
            /**
             * Both amounts are strings, so any arithmetic or comparison needs parsing first, and a
             * null amount fails that parse.
             */
            private String orderTotalMoney;
            private String realityPayMoney;

            public String getOrderId() {
                return orderId;
            }

            public String getOrderTotalMoney() {
                return orderTotalMoney;
            }

            public String getRealityPayMoney() {
                return realityPayMoney;
            }
        }
    }
}
