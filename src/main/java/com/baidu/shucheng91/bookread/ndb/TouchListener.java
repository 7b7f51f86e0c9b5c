package com.baidu.shucheng91.bookread.ndb;

import android.view.MotionEvent;
import android.view.View;

/** Touches on the page views turn pages as touches on the reader do. */
class TouchListener implements View.OnTouchListener {
    private final MagazineActivity activity;

    TouchListener(MagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.onTouchEvent(event);
    }
}
