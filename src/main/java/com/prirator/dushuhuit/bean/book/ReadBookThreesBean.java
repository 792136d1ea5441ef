/*
 * Models a book-list response: data holds a total and a list of book entries, each with id, name,
 * icon, speaker, date, address, description and a finished flag. All levels implement
 * Serializable, so an entry serializes intact as long as every field type stays serializable, and
 * getters hand back the stored objects directly.
 */
package com.prirator.dushuhuit.bean.book;

import com.prirator.dushuhuit.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

public class ReadBookThreesBean extends BaseResp implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * The total is a String, so any arithmetic needs parsing, and the class keeps no link
         * between it and bookInfoList, so nothing makes it equal bookInfoList.size().
         */
        private String bookListTotal;
        private List<BookInfoListBean> bookInfoList;

        public String getBookListTotal() {
            return bookListTotal;
        }

        public List<BookInfoListBean> getBookInfoList() {
            return bookInfoList;
        }

        public static class BookInfoListBean implements Serializable {

            private String bookId;
            private String bookName;
            private String bookIcon;
            private String bookSpeaker;
            private String bookDate;
            private String bookAddress;
            private String bookDesc;
            /**
             * A primitive boolean, so an entry that never had it assigned reads false rather than
             * null.
             */
            private boolean finished;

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

            public String getBookDate() {
                return bookDate;
            }

            public String getBookAddress() {
                return bookAddress;
            }

            public String getBookDesc() {
                return bookDesc;
            }

            public boolean isFinished() {
                return finished;
            }
        }
    }
}
