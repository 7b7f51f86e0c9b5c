package com.baidu.shucheng91.bookshelf;

import android.view.View;
import android.view.ViewTreeObserver;


/** Once the title bar is laid out its place on screen is kept (for the edit mode's drag). */
class TitleBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final BookShelfActivity activity;
    private final View titleBar;

    TitleBarLayoutListener(BookShelfActivity activity, View titleBar) {
        this.activity = activity;
        this.titleBar = titleBar;
    }

    @Override
    public void onGlobalLayout() {
        titleBar.getLocationOnScreen(activity.mLocation);
        titleBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
