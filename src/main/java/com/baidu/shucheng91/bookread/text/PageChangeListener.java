package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng91.common.widget.pagedview.OnPageChangeListener;

/** Marks the book menu's tab of the page shown. */
class PageChangeListener implements OnPageChangeListener {
    final BookMenuDialog dialog;

    PageChangeListener(BookMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageChanged(int page) {
        dialog.updateTabSelection(page);
    }
}
