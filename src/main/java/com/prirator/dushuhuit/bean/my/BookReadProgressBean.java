/*
 * Response model with one schedule string under data; it stays null when the response carries no
 * data object.
 */
package com.prirator.dushuhuit.bean.my;

import com.prirator.dushuhuit.bean.BaseResp;

public class BookReadProgressBean extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String schedule;

        public String getSchedule() {
            return schedule;
        }
    }
}
