/*
 * List response in which data wraps a modelData list of book entries, each with id, icon, name,
 * speaker, address, date, description and a finished flag.
 */
package com.prirator.dushuhuit.bean.book;

import com.prirator.dushuhuit.bean.BaseResp;

import java.util.List;

public class ReadBookNicesBean extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Reaching an entry goes through data and then modelData, each null when unfilled.
         */
        private List<ModelDataBean> modelData;

        public List<ModelDataBean> getModelData() {
            return modelData;
        }

        public static class ModelDataBean {

            /**
             * The field is named isFinished, so its getter is isIsFinished rather than the
             * isFinished of the other book entry beans; code shared across them must call the
             * right one.
             */
            private boolean isFinished;
            private String bookId;
            private String bookIcon;
            private String bookName;
            private String bookSpeaker;
            private String bookAddress;
            private String bookDate;
            private String bookDesc;

            public boolean isIsFinished() {
                return isFinished;
            }

            public String getBookId() {
                return bookId;
            }

            public String getBookIcon() {
                return bookIcon;
            }

            public String getBookName() {
                return bookName;
            }

            public String getBookSpeaker() {
                return bookSpeaker;
            }

            public String getBookAddress() {
                return bookAddress;
            }

            public String getBookDate() {
                return bookDate;
            }

            public String getBookDesc() {
                return bookDesc;
            }
        }
    }
}
