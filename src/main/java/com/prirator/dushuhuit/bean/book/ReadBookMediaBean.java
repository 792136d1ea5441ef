/*
 * Activity media response: data holds an activityVideo with ids, URLs and counters, a personInfo
 * list of people with type, icon, name and description, and an activityInfo with time,
 * description, address and book name. All classes are Serializable so the response can be written
 * out whole, and fields have only getters, so unfilled strings read null and counts 0.
 */
package com.prirator.dushuhuit.bean.book;

import com.prirator.dushuhuit.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

public class ReadBookMediaBean extends BaseResp implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * The three parts are read separately and any of them may be null, so check each before
         * reaching into it.
         */
        private ActivityVideoBean activityVideo;
        private List<PersonInfoBean> personInfo;
        private ActivityInfoBean activityInfo;

        public ActivityVideoBean getActivityVideo() {
            return activityVideo;
        }

        public List<PersonInfoBean> getPersonInfo() {
            return personInfo;
        }

        public ActivityInfoBean getActivityInfo() {
            return activityInfo;
        }

        public static class ActivityVideoBean implements Serializable {

            private String videoId;
            private String videoImgUrl;
            private String videoUrl;
            /**
             * Collect and like each come as a state string beside an int count; the two are
             * independent fields, so a state and its count are read separately.
             */
            private String videoCollect;
            private int videoCollectCount;
            private String videoLike;
            private int videoLikeCount;
            /**
             * Share and play have counts only, with no state string.
             */
            private int videoShareCount;
            private int videoPlayCount;

            public String getVideoId() {
                return videoId;
            }

            public String getVideoImgUrl() {
                return videoImgUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getVideoCollect() {
                return videoCollect;
            }

            public int getVideoCollectCount() {
                return videoCollectCount;
            }

            public String getVideoLike() {
                return videoLike;
            }

            public int getVideoLikeCount() {
                return videoLikeCount;
            }

            public int getVideoShareCount() {
                return videoShareCount;
            }

            public int getVideoPlayCount() {
                return videoPlayCount;
            }
        }

        public static class PersonInfoBean implements Serializable {

            /**
             * type is a String here, while the person entries of ReadBookActivityInfoBean use an
             * int type.
             */
            private String type;
            private String personIcon;
            private String personName;
            private String personDesc;

            public String getType() {
                return type;
            }

            public String getPersonIcon() {
                return personIcon;
            }

            public String getPersonName() {
                return personName;
            }

            public String getPersonDesc() {
                return personDesc;
            }
        }

        /**
         * A different class from ReadBookActivityInfoBean.DataBean.ActivityInfoBean: it has
         * activityTime and bookName but no name, icon, date or speaker, so the two are not
         * interchangeable.
         */
        public static class ActivityInfoBean implements Serializable {

            private String activityTime;
            private String activityDesc;
            private String activityAddress;
            private String bookName;

            public String getActivityTime() {
                return activityTime;
            }

            public String getActivityDesc() {
                return activityDesc;
            }

            public String getActivityAddress() {
                return activityAddress;
            }

            public String getBookName() {
                return bookName;
            }
        }
    }
}
