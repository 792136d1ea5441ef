/*
 * Response model for a paged list: data carries an int total and an inner data list whose entries
 * hold activity, user and read club ids, title, speaker, update time and isVaild, all as strings.
 */
package com.prirator.dushuhuit.bean.my;

import com.prirator.dushuhuit.bean.BaseResp;

import java.util.List;

public class MyQRBean extends BaseResp {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Read from the response, not computed from the list, so paging code must not assume it
         * equals the inner list's size.
         */
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String activityId;
            private String userId;
            private String readClubId;
            private String title;
            private String speaker;
            private String updateTime;
            private String isVaild;

            public String getActivityId() {
                return activityId;
            }

            public String getUserId() {
                return userId;
            }

            public String getReadClubId() {
                return readClubId;
            }

            public String getTitle() {
                return title;
            }

            public String getSpeaker() {
                return speaker;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getIsVaild() {
                return isVaild;
            }
        }
    }
}
