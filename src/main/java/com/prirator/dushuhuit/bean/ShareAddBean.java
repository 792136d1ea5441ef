/*
 * Share response: a code string plus a data object whose count reads 0 when unfilled.
 */
package com.prirator.dushuhuit.bean;

public class ShareAddBean extends BaseResp {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int count;

        public int getCount() {
            return count;
        }
    }
}
