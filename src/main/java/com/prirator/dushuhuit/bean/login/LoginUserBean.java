/*
 * Response model for a login result: a code plus data holding the login token and a User with logo
 * and level strings.
 */
package com.prirator.dushuhuit.bean.login;

import com.prirator.dushuhuit.bean.BaseResp;

public class LoginUserBean extends BaseResp {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Reflection-based parsing fills this only from a key spelled exactly LOGINTOKEN; renaming
         * the field leaves it null.
         */
        private String LOGINTOKEN;
        private User user;

        public String getLOGINTOKEN() {
            return LOGINTOKEN;
        }

        public User getUser() {
            return user;
        }
    }

    public static class User {

        private String userLogo;
        private String userLevel;

        public String getUserLogo() {
            return userLogo;
        }

        public String getUserLevel() {
            return userLevel;
        }
    }
}
