/*
 * Declares a record of title, speaker, address, update time and sign count inside a BaseResp
 * subtype, read through getters only.
 */
package com.prirator.dushuhuit.bean.home;

import com.prirator.dushuhuit.bean.BaseResp;

public class FragmentMySignUpBean extends BaseResp {

    public static class DataBean {

        private String title;
        private String speaker;
        private String address;
        private String updateTime;
        /**
         * The only numeric field, an int, so an unset count reads 0.
         */
        private int signNum;

        public String getTitle() {
            return title;
        }

        public String getSpeaker() {
            return speaker;
        }

        public String getAddress() {
            return address;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getSignNum() {
            return signNum;
        }
    }
}
