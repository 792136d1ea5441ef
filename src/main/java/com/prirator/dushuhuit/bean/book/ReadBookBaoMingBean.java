/*
 * Sign-up response: a message string and data holding the activity name, a readClubId and a signUp
 * record with activityId and userId.
 */
package com.prirator.dushuhuit.bean.book;

import com.prirator.dushuhuit.bean.BaseResp;

public class ReadBookBaoMingBean extends BaseResp {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String activityName;
        private String readClubId;
        /**
         * Nested one level below data, so reading either id means checking data and then signUp
         * for null.
         */
        private SignUpBean signUp;

        public String getActivityName() {
            return activityName;
        }

        public String getReadClubId() {
            return readClubId;
        }

        public SignUpBean getSignUp() {
            return signUp;
        }

        public static class SignUpBean {

            private String activityId;
            private String userId;

            public String getActivityId() {
                return activityId;
            }

            public String getUserId() {
                return userId;
            }
        }
    }
}
