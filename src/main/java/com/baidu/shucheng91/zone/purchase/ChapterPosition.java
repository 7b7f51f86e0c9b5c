package com.baidu.shucheng91.zone.purchase;

/** Where a batch starts: page (from 1), chapter index on it, and whether the list keeps its place. */
public class ChapterPosition {
    public final int page;
    public final int index;
    public final boolean keepPosition;

    public ChapterPosition(int page, int index, boolean keepPosition) {
        this.page = page;
        this.index = index;
        this.keepPosition = keepPosition;
    }
}
