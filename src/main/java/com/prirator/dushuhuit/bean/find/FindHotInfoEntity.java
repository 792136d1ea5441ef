/*
 * Holds a response made of a header block (image URL, update time, share URL, title, content) plus
 * a list of product entries, each a DataBean. Every accessor only stores or returns the field
 * reference, with no copying, validation or derived values, so whatever fills the object decides
 * what each field holds. Both the outer class and DataBean implement Serializable, and the outer
 * class also inherits whatever BaseResp declares.
 */
package com.prirator.dushuhuit.bean.find;

import com.prirator.dushuhuit.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so at runtime the list in data and every
 * element must be serializable. With no serialVersionUID declared, the JVM derives one from the
 * class shape, so adding, removing or retyping a field makes earlier serialized forms unreadable.
 */
public class FindHotInfoEntity extends BaseResp implements Serializable {

    private String imageUrl;
    private String updateTime;
    private String shareUrl;
    private String title;
    private String content;

    /**
     * Stays null until set. getData hands back this same list, so a caller that adds or removes
     * entries changes this object's contents, and callers should check for null before iterating.
     */
    private List<DataBean> data;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so instances hold no reference to an outer response and can be created, kept or
     * serialized alone. Its simple name matches SubmitOrderBean.DataBean, so code that uses both
     * must qualify one of them.
     */
    public static class DataBean implements Serializable {

        private String productId;
        private String productName;
        /**
         * Most fields are typed Object, so their runtime type is whatever the filling code stored.
         * A caller must check with instanceof before casting, since a wrong cast throws
         * ClassCastException, and each non-null value must be serializable when this object is
         * serialized.
         */
        private Object productPrice;
        private Object promotion;
        private Object principal;
        private Object author;
        private Object upTime;
        private Object description;
        private Object repertory;
        private Object imgId;
        private Object recommend;
        private Object discount;
        private Object status;
        private Object payStauts;
        /**
         * coverImgUrl, productId and productName are the only String fields in this class, so they
         * can be read without casting; like the Object fields, they stay null when never set.
         */
        private String coverImgUrl;
        private Object fileId;
        private Object editRecommend;
        private Object mediaRecommend;
        private Object wonderful;
        private Object contentDscr;
        private Object productType;
        private Object ebookId;
        private Object catId;
        private Object isbn;
        /**
         * readNum is the only primitive field, so it starts at 0 rather than null, and a missing
         * value cannot be told apart from a real count of zero.
         */
        private int readNum;
        private Object isSpecial;
        private Object image;
        private Object file;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public Object getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(Object productPrice) {
            this.productPrice = productPrice;
        }

        public Object getPromotion() {
            return promotion;
        }

        public void setPromotion(Object promotion) {
            this.promotion = promotion;
        }

        public Object getPrincipal() {
            return principal;
        }

        public void setPrincipal(Object principal) {
            this.principal = principal;
        }

        public Object getAuthor() {
            return author;
        }

        public void setAuthor(Object author) {
            this.author = author;
        }

        public Object getUpTime() {
            return upTime;
        }

        public void setUpTime(Object upTime) {
            this.upTime = upTime;
        }

        public Object getDescription() {
            return description;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public Object getRepertory() {
            return repertory;
        }

        public void setRepertory(Object repertory) {
            this.repertory = repertory;
        }

        public Object getImgId() {
            return imgId;
        }

        public void setImgId(Object imgId) {
            this.imgId = imgId;
        }

        public Object getRecommend() {
            return recommend;
        }

        public void setRecommend(Object recommend) {
            this.recommend = recommend;
        }

        public Object getDiscount() {
            return discount;
        }

        public void setDiscount(Object discount) {
            this.discount = discount;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        /**
         * The property keeps the spelling payStauts in its field, getter and setter; renaming any
         * of them changes the property name that code finding properties by accessor name will
         * see.
         */
        public Object getPayStauts() {
            return payStauts;
        }

        public void setPayStauts(Object payStauts) {
            this.payStauts = payStauts;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public void setCoverImgUrl(String coverImgUrl) {
            this.coverImgUrl = coverImgUrl;
        }

        public Object getFileId() {
            return fileId;
        }

        public void setFileId(Object fileId) {
            this.fileId = fileId;
        }

        public Object getEditRecommend() {
            return editRecommend;
        }

        public void setEditRecommend(Object editRecommend) {
            this.editRecommend = editRecommend;
        }

        public Object getMediaRecommend() {
            return mediaRecommend;
        }

        public void setMediaRecommend(Object mediaRecommend) {
            this.mediaRecommend = mediaRecommend;
        }

        public Object getWonderful() {
            return wonderful;
        }

        public void setWonderful(Object wonderful) {
            this.wonderful = wonderful;
        }

        public Object getContentDscr() {
            return contentDscr;
        }

        public void setContentDscr(Object contentDscr) {
            this.contentDscr = contentDscr;
        }

        public Object getProductType() {
            return productType;
        }

        public void setProductType(Object productType) {
            this.productType = productType;
        }

        public Object getEbookId() {
            return ebookId;
        }

        public void setEbookId(Object ebookId) {
            this.ebookId = ebookId;
        }

        public Object getCatId() {
            return catId;
        }

        public void setCatId(Object catId) {
            this.catId = catId;
        }

        public Object getIsbn() {
            return isbn;
        }

        public void setIsbn(Object isbn) {
            this.isbn = isbn;
        }

        public int getReadNum() {
            return readNum;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public Object getIsSpecial() {
            return isSpecial;
        }

        public void setIsSpecial(Object isSpecial) {
            this.isSpecial = isSpecial;
        }

        public Object getImage() {
            return image;
        }

        public void setImage(Object image) {
            this.image = image;
        }

        public Object getFile() {
            return file;
        }

        public void setFile(Object file) {
            this.file = file;
        }
    }
}
