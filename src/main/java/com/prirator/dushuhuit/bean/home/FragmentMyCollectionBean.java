/*
 * Models a response with nested data: the outer DataBeanX holds an int total and a list of
 * records, each with id, title, image link, update time, play count and description.
 */
package com.prirator.dushuhuit.bean.home;

import com.prirator.dushuhuit.bean.BaseResp;

import java.util.List;

public class FragmentMyCollectionBean extends BaseResp {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * A primitive int, so unset reads 0; it is stored apart from the list, and nothing ties it
         * to data.size().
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
            private String title;
            private String imageUrl;
            private String updateTime;
            /**
             * playNum and updateTime are Strings, so sorting by them needs parsing.
             */
            private String playNum;
            private String desc;

            public String getActivityId() {
                return activityId;
            }

            public String getTitle() {
                return title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getPlayNum() {
                return playNum;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
