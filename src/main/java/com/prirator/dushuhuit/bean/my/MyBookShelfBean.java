/*
 * Response model for a shelf list nested as data.data, each entry carrying product id, name, image
 * URL, schedule and status strings plus a local selected flag. Each nested class implements
 * Serializable along with the outer one.
 */
package com.prirator.dushuhuit.bean.my;

import com.prirator.dushuhuit.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

public class MyBookShelfBean extends BaseResp implements Serializable {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {

            private String productId;
            private String productName;
            private String imageUrl;
            private String schedule;
            private String status;
            /**
             * The only field with a setter; a JSON key named selected would also fill it,
             * otherwise it starts false and changes only through setSelected.
             */
            private boolean selected;

            public String getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getSchedule() {
                return schedule;
            }

            public String getStatus() {
                return status;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
