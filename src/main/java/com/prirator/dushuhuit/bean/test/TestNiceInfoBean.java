/*
 * Holds one type id and type name together with three activity entries, each kept as a numbered
 * group of six fields (icon, name, author, date, address, desc, for entries 1 to 3). The single
 * constructor fills all twenty fields at once; after that each value can be read or replaced on
 * its own through its getter and setter. No method checks or derives anything.
 */
package com.prirator.dushuhuit.bean.test;

/**
 * There is no no-arg constructor, so every instance must be built with all twenty arguments, and
 * code that wants an empty instance has to pass filler values.
 */
public class TestNiceInfoBean {
    private int typeId;
    private String typeName;

    /**
     * Each entry is six parallel fields whose numeric suffix gives its position. Because there is
     * no list or array, adding a fourth entry means new fields, a longer constructor and new
     * accessors.
     */
    private int icon1; // 活动1
    private String name1;
    private String author1;
    /**
     * Dates are plain strings stored as passed; no format is parsed or enforced.
     */
    private String date1;
    private String address1;
    private String desc1;

    private int icon2; // 活动2
    private String name2;
    private String author2;
    private String date2;
    private String address2;
    private String desc2;

    private int icon3; // 活动3
    private String name3;
    private String author3;
    private String date3;
    private String address3;
    private String desc3;

    /**
     * Arguments map to fields strictly by position: typeId, typeName, then the six fields of entry
     * 1, entry 2 and entry 3. Many neighbours share the type String, so swapping two of them, for
     * example passing author1 where name1 belongs, still compiles and silently puts the data in
     * the wrong field.
     */
    public TestNiceInfoBean(int typeId, String typeName, int icon1, String name1, String author1, String date1, String address1, String desc1, int icon2, String name2, String author2, String date2, String address2, String desc2, int icon3, String name3, String author3, String date3, String address3, String desc3) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.icon1 = icon1;
        this.name1 = name1;
        this.author1 = author1;
        this.date1 = date1;
        this.address1 = address1;
        this.desc1 = desc1;
        this.icon2 = icon2;
        this.name2 = name2;
        this.author2 = author2;
        this.date2 = date2;
        this.address2 = address2;
        this.desc2 = desc2;
        this.icon3 = icon3;
        this.name3 = name3;
        this.author3 = author3;
        this.date3 = date3;
        this.address3 = address3;
        this.desc3 = desc3;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Each accessor touches exactly one field, so setting entry 2's name, for instance, leaves
     * entries 1 and 3 untouched.
     */
    public int getIcon1() {
        return icon1;
    }

    public void setIcon1(int icon1) {
        this.icon1 = icon1;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getAuthor1() {
        return author1;
    }

    public void setAuthor1(String author1) {
        this.author1 = author1;
    }

    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public int getIcon2() {
        return icon2;
    }

    public void setIcon2(int icon2) {
        this.icon2 = icon2;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getAuthor2() {
        return author2;
    }

    public void setAuthor2(String author2) {
        this.author2 = author2;
    }

    public String getDate2() {
        return date2;
    }

    public void setDate2(String date2) {
        this.date2 = date2;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getDesc2() {
        return desc2;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public int getIcon3() {
        return icon3;
    }

    public void setIcon3(int icon3) {
        this.icon3 = icon3;
    }

    public String getName3() {
        return name3;
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public String getAuthor3() {
        return author3;
    }

    public void setAuthor3(String author3) {
        this.author3 = author3;
    }

    public String getDate3() {
        return date3;
    }

    public void setDate3(String date3) {
        this.date3 = date3;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getDesc3() {
        return desc3;
    }

    public void setDesc3(String desc3) {
        this.desc3 = desc3;
    }

}
