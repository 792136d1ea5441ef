/*
 * Holds a search response: a code and three result lists whose entries have different shapes.
 * Fields have getters only and nothing here assigns them, so a list the data lacks reads as null
 * rather than empty, and callers must check it before iterating.
 */
package com.prirator.dushuhuit.bean;

import java.util.List;

public class SearchBean extends BaseResp {

    private String code;
    /**
     * list1 entries carry an author and a description beside the product fields.
     */
    private List<List1Bean> list1;
    /**
     * list2 entries have no author.
     */
    private List<List2Bean> list2;
    /**
     * list3 entries add an address, a date and an isFinished flag.
     */
    private List<List3Bean> list3;

    public String getCode() {
        return code;
    }

    public List<List1Bean> getList1() {
        return list1;
    }

    public List<List2Bean> getList2() {
        return list2;
    }

    public List<List3Bean> getList3() {
        return list3;
    }

    /**
     * All three entry types share productId, productName and imgUrl but are separate classes, so
     * code that handles them must be written once per type.
     */
    public static class List1Bean {

        private String productId;
        private String productName;
        private String imgUrl;
        private String author;
        private String description;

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

    public static class List2Bean {

        private String productId;
        private String productName;
        private String imgUrl;
        private String description;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class List3Bean {

        private String productId;
        private String productName;
        private String imgUrl;
        private String author;
        private String address;
        private String date;
        private String description;
        /**
         * Unlike the boolean finished fields of the book beans, this flag is a String, so callers
         * compare its text instead of testing it.
         */
        private String isFinished;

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

        public String getAddress() {
            return address;
        }

        public String getDate() {
            return date;
        }

        public String getDescription() {
            return description;
        }

        public String getIsFinished() {
            return isFinished;
        }
    }
}
