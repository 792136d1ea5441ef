/*
 * Response model whose data object wraps a second list also named data, each entry holding a
 * product name, an order time and orderPrce, all strings.
 */
package com.prirator.dushuhuit.bean.my;

import com.prirator.dushuhuit.bean.BaseResp;

import java.util.List;

public class MyAcctBean extends BaseResp {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Reached as getData().getData(); the outer and inner data are different types, DataBeanX
         * and DataBean.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String productName;
            private String orderTime;
            private String orderPrce;

            public String getProductName() {
                return productName;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public String getOrderPrce() {
                return orderPrce;
            }
        }
    }
}
