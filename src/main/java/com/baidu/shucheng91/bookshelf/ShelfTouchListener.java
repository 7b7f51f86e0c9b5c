package com.baidu.shucheng91.bookshelf;

import android.view.MotionEvent;
import android.view.View;


/** Keeps where a touch on a page went down (the edit mode's drag starts from there). */
class ShelfTouchListener implements View.OnTouchListener {
    private final BookShelfActivity activity;

    ShelfTouchListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.mLocation[0] = (int) event.getRawX();
            activity.mLocation[1] = (int) event.getRawY();
        }
        return false;
    }
}
