/*
 * Response whose data carries an int count, which reads 0 when unfilled, and a type string, which
 * reads null.
 */
package com.prirator.dushuhuit.bean.book;

import com.prirator.dushuhuit.bean.BaseResp;

public class ReadBookMediaLikeBean extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int count;
        private String type;

        public int getCount() {
            return count;
        }

        public String getType() {
            return type;
        }
    }
}
