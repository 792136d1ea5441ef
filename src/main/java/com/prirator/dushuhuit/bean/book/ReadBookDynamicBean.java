/*
 * Dynamic-list response: a modelData list of book entries, each with id, name, speaker, date,
 * address, description, icon and a finished flag.
 */
package com.prirator.dushuhuit.bean.book;

import com.prirator.dushuhuit.bean.BaseResp;

import java.util.List;

public class ReadBookDynamicBean extends BaseResp {

    /**
     * The list sits directly on the bean, not under a data wrapper as in ReadBookNicesBean, so a
     * similar entry list is reached by a different path.
     */
    private List<ModelDataBean> modelData;

    public List<ModelDataBean> getModelData() {
        return modelData;
    }

    public static class ModelDataBean {

        private String bookId;
        private String bookName;
        private String bookSpeaker;
        private String bookDate;
        private String bookAddress;
        private String bookDesc;
        private String bookIcon;
        /**
         * Reads false when unfilled.
         */
        private boolean finished;

        public String getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getBookSpeaker() {
            return bookSpeaker;
        }

        public String getBookDate() {
            return bookDate;
        }

        public String getBookAddress() {
            return bookAddress;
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
