package com.baidu.shucheng91.bookread.text.textpanel;

/** What the reader's menus ask of the open book: its details, progress and page turns. */
public interface TextPanel {
    void reset();

    /** Read percent, 0-100. */
    float getReadProgress();

    void refresh();

    String getBookName();

    int getBookType();

    String getBookSource();

    int getBookProgress();

    boolean isBookLocked();

    /** Jumps to a share (0-1) of the book. */
    boolean onProgressChange(float progress);

    boolean onNextPage();

    boolean onPrevPage();

    void onMenuAction();

    /** Read percent, 0-100. */
    float getReadPercent();

    void onBackClick();
}
