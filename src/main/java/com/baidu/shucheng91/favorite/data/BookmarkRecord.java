package com.baidu.shucheng91.favorite.data;

/** A viewer's last-read position in a file, as BookmarkStore keeps it. */
public class BookmarkRecord {
    private String path;
    private String chapterName;
    private long location;
    private int percent;
    private long time;
    private int sectOffset;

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
}
