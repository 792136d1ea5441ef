/*
 * Response model with one data object describing a club (name, logo, dscr) and a user (logo, name,
 * userDscr); every field is a string that stays null when its key is absent.
 */
package com.prirator.dushuhuit.bean.my;

import com.prirator.dushuhuit.bean.BaseResp;

public class MyReadHuiBean extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String clubName;
        private String clubLogo;
        private String dscr;
        private String userLogo;
        private String userName;
        private String userDscr;

        public String getClubName() {
            return clubName;
        }

        public String getClubLogo() {
            return clubLogo;
        }

        public String getDscr() {
            return dscr;
        }

        public String getUserLogo() {
            return userLogo;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserDscr() {
            return userDscr;
        }
    }
}
