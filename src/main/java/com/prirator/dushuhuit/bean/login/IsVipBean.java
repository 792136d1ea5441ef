/*
 * Response model wrapping one isVip string under data; wrapper and data both implement
 * Serializable, and isVip stays text, so callers compare its string value rather than a boolean.
 */
package com.prirator.dushuhuit.bean.login;

import com.prirator.dushuhuit.bean.BaseResp;

import java.io.Serializable;

public class IsVipBean extends BaseResp implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String isVip;

        public String getIsVip() {
            return isVip;
        }
    }
}
