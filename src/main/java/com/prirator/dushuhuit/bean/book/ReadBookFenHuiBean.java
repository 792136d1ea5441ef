/*
 * Branch-home response with three parts under data. recommend is a list of book entries with club
 * names. chapterRecommend holds entries that add speaker, chapter, chapter id, address, date and
 * time. cityChapter is a list of named groups, each with its own entries. The three entry types
 * are separate classes with overlapping fields, so display code must handle each one, and every
 * class is Serializable so a response can be written out as one object.
 */
package com.prirator.dushuhuit.bean.book;

import com.prirator.dushuhuit.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

public class ReadBookFenHuiBean extends BaseResp implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Writing the outer bean with Java serialization reaches every nested object and list, so each
     * must be serializable or the write fails with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * recommend and chapterRecommend are wrappers that each hold a modelData list, so reaching
         * an entry goes through data, the wrapper and the list, any of which may be null.
         */
        private RecommendBean recommend;
        private ChapterRecommendBean chapterRecommend;
        /**
         * Unlike the other two parts, this is a list directly rather than a wrapper holding
         * modelData.
         */
        private List<CityChapterBean> cityChapter;

        public RecommendBean getRecommend() {
            return recommend;
        }

        public ChapterRecommendBean getChapterRecommend() {
            return chapterRecommend;
        }

        public List<CityChapterBean> getCityChapter() {
            return cityChapter;
        }

        public static class RecommendBean implements Serializable {

            private List<ModelDataBean> modelData;

            public List<ModelDataBean> getModelData() {
                return modelData;
            }

            /**
             * clubName appears only on these entries.
             */
            public static class ModelDataBean implements Serializable {

                private String bookId;
                private String bookName;
                private String bookIcon;
                private String bookDesc;
                private String clubName;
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

                public String getBookDesc() {
                    return bookDesc;
                }

                public String getClubName() {
                    return clubName;
                }

                public boolean isFinished() {
                    return finished;
                }
            }
        }

        /**
         * Its list element type differs from the one under recommend, so the two lists cannot be
         * passed to the same typed code.
         */
        public static class ChapterRecommendBean implements Serializable {

            private List<ModelDataBeanX> modelData;

            public List<ModelDataBeanX> getModelData() {
                return modelData;
            }

            /**
             * Carries the most fields of the three entry types: all of the recommend entry's
             * except clubName, plus speaker, chapter, chapter id, address, date and time.
             */
            public static class ModelDataBeanX implements Serializable {

                private String bookId;
                private String bookName;
                private String bookIcon;
                private String bookSpeaker;
                private String bookChapter;
                private String bookChapterId;
                private String bookAddress;
                private String bookDate;
                /**
                 * bookTime is stored apart from bookDate; nothing here combines them.
                 */
                private String bookTime;
                private String bookDesc;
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

                public String getBookChapter() {
                    return bookChapter;
                }

                public String getBookChapterId() {
                    return bookChapterId;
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

                public boolean isFinished() {
                    return finished;
                }
            }
        }

        /**
         * Each group pairs a modelId and modelName with its own entry list;
         * ReadBookFenHuiUpPullBean has a group class with the same fields but no setters, so
         * groups from the two responses are different types.
         */
        public static class CityChapterBean implements Serializable {

            private String modelId;
            private String modelName;
            private List<ModelDataBeanXX> modelData;

            public String getModelId() {
                return modelId;
            }

            /**
             * Only the cityChapter classes have setters, so callers can build or edit groups and
             * their entries after the response arrives.
             */
            public void setModelId(String modelId) {
                this.modelId = modelId;
            }

            public String getModelName() {
                return modelName;
            }

            public void setModelName(String modelName) {
                this.modelName = modelName;
            }

            public List<ModelDataBeanXX> getModelData() {
                return modelData;
            }

            /**
             * Stores the list reference itself, so later changes to the passed list show through
             * getModelData.
             */
            public void setModelData(List<ModelDataBeanXX> modelData) {
                this.modelData = modelData;
            }

            /**
             * Has the same fields as the entries of ReadBookDynamicBean but is a distinct class.
             */
            public static class ModelDataBeanXX implements Serializable {

                private String bookId;
                private String bookName;
                private String bookSpeaker;
                private String bookDate;
                private String bookAddress;
                private String bookDesc;
                private String bookIcon;
                private boolean finished;

                public String getBookId() {
                    return bookId;
                }

                public void setBookId(String bookId) {
                    this.bookId = bookId;
                }

                public String getBookName() {
                    return bookName;
                }

                public void setBookName(String bookName) {
                    this.bookName = bookName;
                }

                public String getBookSpeaker() {
                    return bookSpeaker;
                }

                public void setBookSpeaker(String bookSpeaker) {
                    this.bookSpeaker = bookSpeaker;
                }

                public String getBookDate() {
                    return bookDate;
                }

                public void setBookDate(String bookDate) {
                    this.bookDate = bookDate;
                }

                public String getBookAddress() {
                    return bookAddress;
                }

                public void setBookAddress(String bookAddress) {
                    this.bookAddress = bookAddress;
                }

                public String getBookDesc() {
                    return bookDesc;
                }

                public void setBookDesc(String bookDesc) {
                    this.bookDesc = bookDesc;
                }

                public String getBookIcon() {
                    return bookIcon;
                }

                public void setBookIcon(String bookIcon) {
                    this.bookIcon = bookIcon;
                }

                /**
                 * finished has a getter but no setter, so an entry built through the setters
                 * always reports false.
                 */
                public boolean isFinished() {
                    return finished;
                }
            }
        }
    }
}
