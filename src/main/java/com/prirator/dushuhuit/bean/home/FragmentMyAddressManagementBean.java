/*
 * Models a response whose data is a list of address records, each with id, recipient name, phone,
 * address, detail, zip code and a default marker.
 */
package com.prirator.dushuhuit.bean.home;

import com.prirator.dushuhuit.bean.BaseResp;

import java.util.List;

public class FragmentMyAddressManagementBean extends BaseResp {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String addressId;
        private String realName;
        private String phone;
        private String address;
        private String detail;
        private String zipCode;
        /**
         * Default marker kept as a String; nothing here makes sure only one record in the list
         * carries it, so callers picking a default should handle zero or several.
         */
        private String isDefault;

        public String getAddressId() {
            return addressId;
        }

        public String getRealName() {
            return realName;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getDetail() {
            return detail;
        }

        public String getZipCode() {
            return zipCode;
        }

        public String getIsDefault() {
            return isDefault;
        }
    }
}
