/*
 * Models a response whose data carries one String body, read through getData().getBody(); a null
 * data makes that chain throw a NullPointerException.
 */
package com.prirator.dushuhuit.bean.home;

import com.prirator.dushuhuit.bean.BaseResp;

public class PayResultALiBean extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String body;

        public String getBody() {
            return body;
        }
    }
}
