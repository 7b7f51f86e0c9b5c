package com.baidu.shucheng91;

import android.view.MotionEvent;
import android.view.View;

/** A touch on a page hides the back-to-top button; the page still gets the touch. */
class WebTouchListener implements View.OnTouchListener {
    private final BaseBrowserActivity activity;

    WebTouchListener(BaseBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideTopButton();
        }
        return false;
    }
}
