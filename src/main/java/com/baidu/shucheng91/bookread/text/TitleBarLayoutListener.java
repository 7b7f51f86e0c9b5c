package com.baidu.shucheng91.bookread.text;

import android.view.View;
import android.view.ViewTreeObserver;

/** Once the title bar is laid out its screen position is kept in the screen's titleLocation. */
class TitleBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final TicketActivity activity;
    private final View titleBar;

    TitleBarLayoutListener(TicketActivity activity, View titleBar) {
        this.activity = activity;
        this.titleBar = titleBar;
    }

    @Override
    public void onGlobalLayout() {
        titleBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        titleBar.getLocationOnScreen(activity.titleLocation);
    }
}
