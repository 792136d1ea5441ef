/*
 * Models a response whose data holds a flat list of short book entries (id, name, description,
 * icon, finished), read only through getters. It has the same shape as the recommend block in
 * ReadBookTuiJianBean, yet is a separate type that is neither Serializable nor settable.
 */
package com.prirator.dushuhuit.bean.book;

import com.prirator.dushuhuit.bean.BaseResp;

import java.util.List;

public class ReadBookTuiJianRandomBean extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Returned as stored, not copied; null when unset.
         */
        private List<ModelDataBean> modelData;

        public List<ModelDataBean> getModelData() {
            return modelData;
        }

        public static class ModelDataBean {

            private String bookId;
            private String bookName;
            private String bookDesc;
            private String bookIcon;
            private boolean finished;

            public String getBookId() {
                return bookId;
            }

            public String getBookName() {
                return bookName;
            }

            public String getBookDesc() {
                return bookDesc;
            }

            public String getBookIcon() {
                return bookIcon;
            }

            public boolean isFinished() {
                return finished;
            }
        }
    }
}
