/*
 * Holds one book's reading-history state as independent fields, each written by its setter and
 * returned unchanged by its getter. Nothing is derived or checked here: percent, offsets and
 * indexes keep whatever range the caller gives, and unset fields stay null or zero. Two timestamps
 * are held separately, so changing one does not touch the other.
 */
package com.baidu.shucheng91.favorite.model;

/** One reading-history row: where a book was left. */
public class FavoriteBook {
    private String path;
    private String chapterName;
    /**
     * Independent of lastReadTime; a caller must set each one itself.
     */
    private long addTime;
    private int percent;
    private int bookType;
    /**
     * A long, while sectionOffset is an int; no conversion between the two happens here.
     */
    private long offset;
    private String title;
    private int chapterIndex;
    private String content;
    private int sectionOffset;
    private int pageIndex;
    /**
     * A single String; this class does not split or parse it.
     */
    private String chapterInfoIds;
    private long lastReadTime;
    private String bookId;
    private String bookName;
    private int siteFlag;
    /**
     * An int stored as given, with no meaning applied to its value in this class.
     */
    private int textPiracy;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getChapterName() { return chapterName; }
    public void setChapterName(String chapterName) { this.chapterName = chapterName; }
    public long getAddTime() { return addTime; }
    public void setAddTime(long addTime) { this.addTime = addTime; }
    public int getPercent() { return percent; }
    public void setPercent(int percent) { this.percent = percent; }
    public int getBookType() { return bookType; }
    public void setBookType(int bookType) { this.bookType = bookType; }
    public long getOffset() { return offset; }
    public void setOffset(long offset) { this.offset = offset; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getChapterIndex() { return chapterIndex; }
    public void setChapterIndex(int chapterIndex) { this.chapterIndex = chapterIndex; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getSectionOffset() { return sectionOffset; }
    public void setSectionOffset(int sectionOffset) { this.sectionOffset = sectionOffset; }
    public int getPageIndex() { return pageIndex; }
    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
    public String getChapterInfoIds() { return chapterInfoIds; }
    public void setChapterInfoIds(String chapterInfoIds) { this.chapterInfoIds = chapterInfoIds; }
    public long getLastReadTime() { return lastReadTime; }
    public void setLastReadTime(long lastReadTime) { this.lastReadTime = lastReadTime; }
    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getBookName() { return bookName; }
    public void setBookName(String bookName) { this.bookName = bookName; }
    public int getSiteFlag() { return siteFlag; }
    public void setSiteFlag(int siteFlag) { this.siteFlag = siteFlag; }
    public int getTextPiracy() { return textPiracy; }
    public void setTextPiracy(int textPiracy) { this.textPiracy = textPiracy; }
}
