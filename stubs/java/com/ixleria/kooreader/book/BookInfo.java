// Stand-in for the book reader engine's details of the open book, filled by the host.
package com.ixleria.kooreader.book;

public class BookInfo {
    private static final BookInfo INSTANCE = new BookInfo();
    private String author, imageUrl, isAdd, productName, publishing, bookId;

    public static BookInfo getInstance() {
        return INSTANCE;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsAdd(String isAdd) {
        this.isAdd = isAdd;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPublishing(String publishing) {
        this.publishing = publishing;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
