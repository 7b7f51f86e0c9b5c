package com.baidu.shucheng91.bookread.text;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/** A touch on a message field gives it the focus; the field still handles the touch. */
class ContentTouchListener implements View.OnTouchListener {
    private final Activity activity;

    ContentTouchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.requestFocus();
        }
        return false;
    }
}
