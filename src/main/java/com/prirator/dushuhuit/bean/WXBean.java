/*
 * Response that wraps a single body string inside data; data is null when unfilled.
 */
package com.prirator.dushuhuit.bean;

public class WXBean extends BaseResp {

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
