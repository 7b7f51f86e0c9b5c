package com.baidu.shucheng91.bookread.text;

/** A chapter of the open book and the text offset where it starts. */
public class ChapterEntry {
    private final String title;
    private final long offset;

    public ChapterEntry(String title, long offset) {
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
