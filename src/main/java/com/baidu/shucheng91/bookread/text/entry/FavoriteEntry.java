package com.baidu.shucheng91.bookread.text.entry;

/** A place in the book listed in the book menu: a chapter or a bookmark, with its offset. */
public class FavoriteEntry {
    private final String title;
    private final long offset;

    public FavoriteEntry(String title, long offset) {
        this.title = title;
        this.offset = offset;
    }

    public String getTitle() {
        return title;
    }

    public long getOffset() {
        return offset;
    }
}
