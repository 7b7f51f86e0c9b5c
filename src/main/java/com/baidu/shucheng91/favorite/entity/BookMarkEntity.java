/*
 * Bookmark fields kept as plain values: each setter stores its argument unchanged and each getter
 * returns it, with no validation, so unset fields stay null or zero.
 */
package com.baidu.shucheng91.favorite.entity;

/** One bookmark: a place in a book with its summary. */
public class BookMarkEntity {
    private String bookId;
    private String title;
    /**
     * A long, while pageIndex is an int; the class relates neither to the other.
     */
    private long chapterId;
    private int percent;
    private long time;
    private int type;
    private int markType;
    private int pageIndex;

    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public long getChapterId() { return chapterId; }
    public void setChapterId(long chapterId) { this.chapterId = chapterId; }
    /** Read position in hundredths of a percent. */
    public int getPercent() { return percent; }
    /**
     * No range check: the value is stored exactly as passed.
     */
    public void setPercent(int percent) { this.percent = percent; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getMarkType() { return markType; }
    public void setMarkType(int markType) { this.markType = markType; }
    public int getPageIndex() { return pageIndex; }
    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
}
