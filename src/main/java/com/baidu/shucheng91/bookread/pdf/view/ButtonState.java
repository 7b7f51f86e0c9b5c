package com.baidu.shucheng91.bookread.pdf.view;

/**
 * Whether the previous/next page buttons can move, from the shown page and the page count.
 */
class ButtonState {

    private int index;

    private int count;

    void update(int index, int count) {
        this.index = index;
        this.count = count;
    }

    boolean canGoNext() {
        return index < count - 1;
    }

    boolean canGoPrevious() {
        return index > 0;
    }
}
