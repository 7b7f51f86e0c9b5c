package com.baidu.shucheng91.bookshelf.usergrade;

import android.view.ViewTreeObserver;

/** The header text turns dark once the page is pulled past the coloured background. */
class BookmarkCallback implements ViewTreeObserver.OnGlobalLayoutListener {

    private final UserGradeActivity activity;

    BookmarkCallback(UserGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.setHeaderTextDark(activity.scrollOffset > activity.bgScrollView.getHeight());
    }
}
