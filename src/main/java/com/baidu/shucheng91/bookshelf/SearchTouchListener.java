package com.baidu.shucheng91.bookshelf;

import android.view.MotionEvent;
import android.view.View;


/** Touching the search field starts typing: the search button takes the sort buttons' place. */
class SearchTouchListener implements View.OnTouchListener {
    private final BookShelfActivity activity;
    private final View panel;

    SearchTouchListener(BookShelfActivity activity, View panel) {
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.mSearchActive = true;
            BookShelfActivity.showSearchButton(activity, panel);
        }
        return false;
    }
}
