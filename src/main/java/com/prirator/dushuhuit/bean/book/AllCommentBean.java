/*
 * Comment-list response: data holds a total count and a list of entries, each with an avatar URL,
 * a nickname and evaluation text.
 */
package com.prirator.dushuhuit.bean.book;

import com.prirator.dushuhuit.bean.BaseResp;

import java.util.List;

public class AllCommentBean extends BaseResp {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * total is a separate int, and nothing here ties it to the size of the data list, so
         * neither can be derived from the other.
         */
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String iconImageUrl;
            private String nickName;
            private String userEvaluation;

            public String getIconImageUrl() {
                return iconImageUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public String getUserEvaluation() {
                return userEvaluation;
            }
        }
    }
}
