/*
 * Response model for orders: data holds an int total and an orderList whose entries carry order
 * id, type, product name, author, publishing, cover image URL and total price as strings.
 */
package com.prirator.dushuhuit.bean.my;

import com.prirator.dushuhuit.bean.BaseResp;

import java.util.List;

public class OrderInfoBean extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Comes straight from the response and is 0 when missing; it is kept apart from orderList,
         * so an empty or null list can sit beside a nonzero total.
         */
        private int total;
        private List<OrderListBean> orderList;

        public int getTotal() {
            return total;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public static class OrderListBean {

            private String orderId;
            private String orderType;
            private String productName;
            private String author;
            private String publishing;
            private String coverImgUrl;
            /**
             * Text, not a number; parse it before any arithmetic.
             */
            private String totalPrice;

            public String getOrderId() {
                return orderId;
            }

            public String getOrderType() {
                return orderType;
            }

            public String getProductName() {
                return productName;
            }

            public String getAuthor() {
                return author;
            }

            public String getPublishing() {
                return publishing;
            }

            public String getCoverImgUrl() {
                return coverImgUrl;
            }

            public String getTotalPrice() {
                return totalPrice;
            }
        }
    }
}
