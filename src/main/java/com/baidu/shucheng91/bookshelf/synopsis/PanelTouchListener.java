package com.baidu.shucheng91.bookshelf.synopsis;

import android.view.MotionEvent;
import android.view.View;

/** A press on the panel gives it the focus; the touch goes on to the panel's views. */
class PanelTouchListener implements View.OnTouchListener {
    private final SynopsisActivity activity;

    PanelTouchListener(SynopsisActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !activity.isFinishing()) {
            v.requestFocus();
        }
        return false;
    }
}
