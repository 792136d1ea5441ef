/*
 * Describes a book product record with type, finish flag, id, name, image link, author and
 * description, exposed only through getters; nothing in the class assigns the fields, so they read
 * null until something fills them from outside.
 */
package com.prirator.dushuhuit.bean.book;

import com.prirator.dushuhuit.bean.BaseResp;

public class ReadBookSearchBean extends BaseResp {

    public static class DataBean {

        private String type;
        /**
         * Kept as a String rather than a boolean, unlike the boolean finished in sibling beans, so
         * callers compare its text and an unset value reads null, not false.
         */
        private String isFinished;
        private String productId;
        private String productName;
        private String imgUrl;
        private String author;
        private String description;

        public String getType() {
            return type;
        }

        public String getIsFinished() {
            return isFinished;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getAuthor() {
            return author;
        }

        public String getDescription() {
            return description;
        }
    }
}
