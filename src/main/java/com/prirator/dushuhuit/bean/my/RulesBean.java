/*
 * Response model that reaches one string through data.sysParams.value; data and sysParams can each
 * be null when the response omits them, so reading value takes two null checks.
 */
package com.prirator.dushuhuit.bean.my;

import com.prirator.dushuhuit.bean.BaseResp;

public class RulesBean extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private SysParamsBean sysParams;

        public SysParamsBean getSysParams() {
            return sysParams;
        }

        public static class SysParamsBean {

            private String value;

            public String getValue() {
                return value;
            }
        }
    }
}
