/*
 * Describes one product category by id, name, product count and image link, all kept as strings.
 * The only constructor sets all four together, and setters can replace them one at a time.
 */
package com.prirator.dushuhuit.bean.testapi;

public class ProductCat {

    private String catId;
    private String catName;
    /**
     * Kept as a string, so callers must parse it before using it as a number.
     */
    private String productNum;
    private String imageUrl;

    public ProductCat(String catId, String catName, String productNum, String imageUrl) {
        this.catId = catId;
        this.catName = catName;
        this.productNum = productNum;
        this.imageUrl = imageUrl;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatId() {
        return this.catId;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatName() {
        return this.catName;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getProductNum() {
        return this.productNum;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

}
