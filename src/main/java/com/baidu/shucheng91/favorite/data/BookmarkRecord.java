/*
 * Plain holder for one saved reading position: each field is written and read back through its
 * setter and getter with no checks, so fields stay null or zero until set and any value, out of
 * range or not, is kept as given.
 */
package com.baidu.shucheng91.favorite.data;

/** A viewer's last-read position in a file, as BookmarkStore keeps it. */
public class BookmarkRecord {
    /**
     * Set and read back as given; the class itself never opens or checks it.
     */
    private String path;
    private String chapterName;
    private long location;
    /**
     * Stored as given: no range is enforced, so negative or over-100 values pass through
     * unchanged.
     */
    private int percent;
    /**
     * Kept as a long; the class does not set it, so it is zero until setTime is called.
     */
    private long time;
    private int sectOffset;
    private String summary;
    private int chapterIndex;
    private String bookId;
    private String siteId;
    private int siteFlag;
    /**
     * Stored as given and never parsed or checked by this class.
     */
    private String primevalUrl;
    private int bookType;
    private int itemType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public long getLocation() {
        return location;
    }

    public void setLocation(long location) {
        this.location = location;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getSectOffset() {
        return sectOffset;
    }

    public void setSectOffset(int sectOffset) {
        this.sectOffset = sectOffset;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public int getSiteFlag() {
        return siteFlag;
    }

    public void setSiteFlag(int siteFlag) {
        this.siteFlag = siteFlag;
    }

    public String getPrimevalUrl() {
        return primevalUrl;
    }

    public void setPrimevalUrl(String primevalUrl) {
        this.primevalUrl = primevalUrl;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
