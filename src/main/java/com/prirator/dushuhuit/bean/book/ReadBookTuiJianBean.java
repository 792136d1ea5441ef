/*
 * Models a response whose data splits into one recommend block and a list of model sections. The
 * recommend block holds a flat list of short book entries (id, name, description, icon, finished);
 * each model section has an id, a name and its own list of fuller entries that add speaker, date
 * and address. Unlike most sibling beans, both entry types and the section list have setters, so
 * callers can replace a section's entries or rewrite entries in place after the response is built.
 * Every type is Serializable, so the whole tree serializes together.
 */
package com.prirator.dushuhuit.bean.book;

import com.prirator.dushuhuit.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

public class ReadBookTuiJianBean extends BaseResp implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Single block of recommended entries, separate from the model list; null if unset, so
         * check it before calling getModelData.
         */
        private RecommendBean recommend;
        /**
         * Ordered list of sections, each carrying its own entries, so reading every entry means
         * two nested loops: sections first, then each section's modelData.
         */
        private List<ModelBean> model;

        public RecommendBean getRecommend() {
            return recommend;
        }

        public List<ModelBean> getModel() {
            return model;
        }

        public static class TabBean implements Serializable {
        }

        public static class RecommendBean implements Serializable {

            private List<ModelDataBean> modelData;

            public List<ModelDataBean> getModelData() {
                return modelData;
            }

            /**
             * Short entry form with only id, name, description, icon and finished; it shares field
             * names with ModelDataBeanX but is a distinct type, so a list of one cannot be
             * assigned to a list of the other without copying.
             */
            public static class ModelDataBean implements Serializable {

                private String bookId;
                private String bookName;
                private String bookDesc;
                private String bookIcon;
                private boolean finished;

                public String getBookId() {
                    return bookId;
                }

                /**
                 * Setters let code change an entry after it is built; since getModelData returns
                 * the live list, such edits are seen by every holder of this DataBean.
                 */
                public void setBookId(String bookId) {
                    this.bookId = bookId;
                }

                public String getBookName() {
                    return bookName;
                }

                public void setBookName(String bookName) {
                    this.bookName = bookName;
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

                public boolean isFinished() {
                    return finished;
                }

                public void setFinished(boolean finished) {
                    this.finished = finished;
                }
            }
        }

        /**
         * One named section; modelId and modelName have no setters, but the entry list can be
         * swapped through setModelData.
         */
        public static class ModelBean implements Serializable {

            private String modelId;
            private String modelName;
            private List<ModelDataBeanX> modelData;

            public String getModelId() {
                return modelId;
            }

            public String getModelName() {
                return modelName;
            }

            public List<ModelDataBeanX> getModelData() {
                return modelData;
            }

            /**
             * Replaces the list reference outright rather than its contents; passing null makes
             * getModelData return null afterwards.
             */
            public void setModelData(List<ModelDataBeanX> modelData) {
                this.modelData = modelData;
            }

            /**
             * Full entry form for sections, adding speaker, date and address to the short form;
             * finished is a primitive boolean, so an unset value reads false.
             */
            public static class ModelDataBeanX implements Serializable {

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

                public boolean isFinished() {
                    return finished;
                }

                public void setFinished(boolean finished) {
                    this.finished = finished;
                }
            }
        }
    }
}
