/*
 * Models a home-page response made of five lists and one object: recommended products, new books,
 * product categories, special-price items, bookshelf entries and a free-receive block. Each list
 * element is its own small Serializable type with only getters, and lists are returned as stored,
 * so callers share the same list objects. Any of the six fields is null when unset, so each
 * section needs its own null check before use.
 */
package com.prirator.dushuhuit.bean.home;

import com.prirator.dushuhuit.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

public class FragmentHomeBean extends BaseResp implements Serializable {

    private List<RecommendBean> recommend;
    private List<NewbookBean> newbook;
    private List<ProductCatBean> productCat;
    private List<SpecialPriceBean> specialPrice;
    private List<BookshelfBean> bookshelf;
    private FreeReceiveBean freeReceive;

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public List<NewbookBean> getNewbook() {
        return newbook;
    }

    public List<ProductCatBean> getProductCat() {
        return productCat;
    }

    public List<SpecialPriceBean> getSpecialPrice() {
        return specialPrice;
    }

    public List<BookshelfBean> getBookshelf() {
        return bookshelf;
    }

    public FreeReceiveBean getFreeReceive() {
        return freeReceive;
    }

    /**
     * Smallest product form with id, name and image link only; NewbookBean adds author and
     * description beside the same three fields.
     */
    public static class RecommendBean implements Serializable {

        private String productId;
        private String productName;
        private String imageUrl;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public static class NewbookBean implements Serializable {

        private String productId;
        private String productName;
        private String imageUrl;
        private String author;
        private String description;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getAuthor() {
            return author;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Category entries carry productNum as a String, so counting or comparing it needs parsing
     * first.
     */
    public static class ProductCatBean implements Serializable {

        private String catId;
        private String catName;
        private String imageUrl;
        private String productNum;

        public String getCatId() {
            return catId;
        }

        public String getCatName() {
            return catName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getProductNum() {
            return productNum;
        }
    }

    /**
     * Both prices and overTime are Strings, so comparing androidPrice with productPrice must parse
     * them first; as text, "10" sorts before "9".
     */
    public static class SpecialPriceBean implements Serializable {

        private String productId;
        private String productName;
        private String imageUrl;
        private String overTime;
        private String androidPrice;
        private String productPrice;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getOverTime() {
            return overTime;
        }

        public String getAndroidPrice() {
            return androidPrice;
        }

        public String getProductPrice() {
            return productPrice;
        }
    }

    public static class BookshelfBean implements Serializable {
    }

    /**
     * Unlike the list fields, this is one object holding a stage number and its own list.
     */
    public static class FreeReceiveBean implements Serializable {

        /**
         * A primitive int, so an unset value reads 0 rather than null, and a caller cannot tell a
         * real 0 from an unset one.
         */
        private int stageNumber;
        private List<DataBean> data;

        public int getStageNumber() {
            return stageNumber;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Nested in FreeReceiveBean and distinct from every other DataBean in the package, so
         * refer to it as FreeReceiveBean.DataBean.
         */
        public static class DataBean implements Serializable {

            private String productName;
            private String imageUrl;
            private String author;

            public String getProductName() {
                return productName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getAuthor() {
                return author;
            }
        }
    }
}
