/*
 * Holds one response payload as six groups of items: five lists and one FreeReceive object, each
 * filled only through its setter. No constructor is declared, so every field starts null and stays
 * null until set. Getters hand back the stored reference as is, so callers share and can change
 * the same list.
 */
package com.prirator.dushuhuit.bean.testapi;

import java.util.List;

public class Data {

    private List<Bookshelf> bookshelf;

    private List<Recommend> recommend;

    private List<Newbook> newbook;

    /**
     * Unlike its siblings, this is a single object rather than a list; its own items sit inside
     * FreeReceive.
     */
    private FreeReceive freeReceive;

    private List<ProductCat> productCat;

    private List<SpecialPrice> specialPrice;

    public void setBookshelf(List<Bookshelf> bookshelf){
        this.bookshelf = bookshelf;
    }
    public List<Bookshelf> getBookshelf(){
        return this.bookshelf;
    }
    public void setRecommend(List<Recommend> recommend){
        this.recommend = recommend;
    }
    public List<Recommend> getRecommend(){
        return this.recommend;
    }
    public void setNewbook(List<Newbook> newbook){
        this.newbook = newbook;
    }
    public List<Newbook> getNewbook(){
        return this.newbook;
    }
    public void setFreeReceive(FreeReceive freeReceive){
        this.freeReceive = freeReceive;
    }
    public FreeReceive getFreeReceive(){
        return this.freeReceive;
    }
    public void setProductCat(List<ProductCat> productCat){
        this.productCat = productCat;
    }
    public List<ProductCat> getProductCat(){
        return this.productCat;
    }
    public void setSpecialPrice(List<SpecialPrice> specialPrice){
        this.specialPrice = specialPrice;
    }
    public List<SpecialPrice> getSpecialPrice(){
        return this.specialPrice;
    }

}
