/*
 * Immutable list item built through its nine-argument constructor, with no JSON parsing and no
 * BaseResp parent.
 */
package com.prirator.dushuhuit.bean.test;

public class TestTuiJianBean {

    /**
     * typeId and typeName are stored but have no getters, so nothing outside the class can read
     * them.
     */
    private int typeId;
    private String typeName;
    private int icon;
    private String name;
    private String desc;
    private String author;
    private String date;
    private String date2;
    private String address;

    /**
     * Arguments are positional and seven are strings, so swapping name, desc, author or the two
     * dates still compiles; keep the order.
     */
    public TestTuiJianBean(int typeId, String typeName, int icon, String name, String desc, String author, String date, String date2, String address) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.icon = icon;
        this.name = name;
        this.desc = desc;
        this.author = author;
        this.date = date;
        this.date2 = date2;
        this.address = address;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getAuthor() {
        return author;
    }

    public String getDate() {
        return date;
    }

    public String getDate2() {
        return date2;
    }

    public String getAddress() {
        return address;
    }
}
