/*
 * Paged activity list response: a total count and a data list of book entries that carry bookTime
 * beside bookDate.
 */
package com.prirator.dushuhuit.bean.book;

import com.prirator.dushuhuit.bean.BaseResp;

import java.util.List;

public class ReadBookFenHuiActivityBean extends BaseResp {

    /**
     * Nothing here links total to the list size; total reads 0 when absent.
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

        private String bookId;
        private String bookName;
        private String bookIcon;
        private String bookSpeaker;
        private String bookAddress;
        private String bookDate;
        /**
         * These entries have no finished flag, unlike the list entries of ReadBookFenHuiBean.
         */
        private String bookTime;
        private String bookDesc;

        public String getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getBookIcon() {
            return bookIcon;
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

        public String getBookTime() {
            return bookTime;
        }

        public String getBookDesc() {
            return bookDesc;
        }
    }
}
