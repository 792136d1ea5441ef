/*
 * Models a response whose data is a single record of real name, phone and address text; there are
 * no setters, so callers only read it, and getData returns null if data was never set.
 */
package com.prirator.dushuhuit.bean.home;

import com.prirator.dushuhuit.bean.BaseResp;

public class FragmentAddressGetDefalutBean extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String realName;
        private String phone;
        private String address;

        public String getRealName() {
            return realName;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }
}
