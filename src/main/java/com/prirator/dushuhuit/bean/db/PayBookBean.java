/*
 * Holds one row of the PAY_BOOK_BEAN table: a nullable Long key plus five text columns.
 * PayBookBeanDao fills it through the six-argument constructor or the setters and reads it back
 * through the getters.
 */
package com.prirator.dushuhuit.bean.db;

import java.io.Serializable;

public class PayBookBean implements Serializable {
    /**
     *
     * @name :id
     * @db field:_id
     * @column type:INTEGER
     */
    private Long id;

    /**
     * 商品ID
     * @db field:BOOK_ID
     */
    private String BookId;

    /**
     * 商品名称
     * @db field:BOOK_NAME
     */
    private String BookName;

    /**
     * 商品大小
     * @db field:BOOK_SIZE
     */
    private String BookSize;
    /**
     * 商品保存地址
     * @db field:BOOK_ADDRESS
     */
    private String BookAddress;
    /**
     * 读书页码
     * @db field:BOOK_READ_PAGE
     */
    private String BookReadPage;

    public String getBookReadPage() {
        return BookReadPage;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment still targets the
     * field.
     */
    public void setBookReadPage(String bookReadPage) {
        BookReadPage = bookReadPage;
    }

    public String getBookAddress() {
        return BookAddress;
    }

    public void setBookAddress(String bookAddress) {
        BookAddress = bookAddress;
    }

    public String getBookSize() {
        return BookSize;
    }

    public void setBookSize(String bookSize) {
        BookSize = bookSize;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String bookId) {
        BookId = bookId;
    }

    /**
     * Null means the row has not been inserted yet; PayBookBeanDao.hasKey tests this, and
     * updateKeyAfterInsert fills it in.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches columns 0 to 5 read by PayBookBeanDao.readEntity; swapping two String
     * parameters still compiles but puts values in the wrong fields.
     */
    public PayBookBean(Long id, String bookId, String bookName, String bookSize, String bookAddress, String bookReadPage) {
        this.id = id;
        BookId = bookId;
        BookName = bookName;
        BookSize = bookSize;
        BookAddress = bookAddress;
        BookReadPage = bookReadPage;
    }

    /**
     * Leaves every field null, for callers that fill the bean through setters.
     */
    public PayBookBean() {
    }
}
