/*
 * Serializable holder of store item fields, each set and read through its own getter and setter
 * with no checks. Strings left unset stay null and ints stay 0.
 */
package com.baidu.shucheng91.bookread.ndb.entity;

import java.io.Serializable;

/**
 * A book, comic or magazine of the store, as an ndaction names it. Type 1 book, 2 comic,
 * 3 magazine.
 */
public class Magazine implements Serializable {

    /**
     * With the id fixed, serialized copies stay readable after compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    private String url;

    /**
     * This is separate from bookType below, and nothing here ties the two together or checks
     * either range.
     */
    private int type;

    private String bookId;

    private String bookName;

    private int bookType;

    private String comicId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public String getComicId() {
        return comicId;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }
}
