package com.baidu.shucheng91.common.view;

import android.view.ViewTreeObserver;

/** After each layout, fits the book name into its two lines. */
class BookNameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BookCoverLayout layout;

    BookNameLayoutListener(BookCoverLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        layout.bookNameView.fitText();
    }
}
