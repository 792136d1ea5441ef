/*
 * Follow-up page of branch groups: a total count and a cityChapter list of groups shaped like
 * ReadBookFenHuiBean's, each with a modelId, a modelName and entries.
 */
package com.prirator.dushuhuit.bean.book;

import com.prirator.dushuhuit.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

public class ReadBookFenHuiUpPullBean extends BaseResp implements Serializable {

    /**
     * Reads 0 when absent, and nothing here ties it to the list size.
     */
    private int total;
    /**
     * These classes match ReadBookFenHuiBean.DataBean.CityChapterBean by field name, but they are
     * separate types without setters, and their entries have no finished flag. Adding them to a
     * list of that type therefore means copying each field across with its setters.
     */
    private List<CityChapterBean> cityChapter;

    public int getTotal() {
        return total;
    }

    public List<CityChapterBean> getCityChapter() {
        return cityChapter;
    }

    public static class CityChapterBean implements Serializable {

        private String modelId;
        private String modelName;
        private List<ModelDataBean> modelData;

        public String getModelId() {
            return modelId;
        }

        public String getModelName() {
            return modelName;
        }

        public List<ModelDataBean> getModelData() {
            return modelData;
        }

        public static class ModelDataBean implements Serializable {

            private String bookId;
            private String bookName;
            private String bookSpeaker;
            private String bookDate;
            private String bookAddress;
            private String bookDesc;
            private String bookIcon;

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
        }
    }
}
