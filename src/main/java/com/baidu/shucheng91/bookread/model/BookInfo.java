package com.baidu.shucheng91.bookread.model;

import java.io.Serializable;

/** Details of an online book as the store describes it. */
public class BookInfo implements Serializable {
    private String name;
    private int progress;
    private String bookId;
    private String author;
    private String format;
    private String coverUrl;
    private String synopsis;
    private String readUrl;

    public String getName() {
        return name;
    }

    /** Read progress in percent. */
    public int getProgress() {
        return progress;
    }

    public String getBookId() {
        return bookId;
    }

    public String getAuthor() {
        return author;
    }

    /** The file type as digits: 6 magazine, 8 book, 11 cartoon, else a novel. */
    public String getFormat() {
        return format;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getSynopsis() {
        return synopsis;
    }

    /** The address that opens the book for reading. */
    public String getReadUrl() {
        return readUrl;
    }
}
