package com.baidu.shucheng91.bookshelf;

/** A shelf book record: path, time added and status. */
public class BookRecord {
    public String path;
    public long time;
    public BookStatus status;

    public BookRecord(String path, long time, BookStatus status) {
        this.path = path;
        this.time = time;
        this.status = status;
    }
}
