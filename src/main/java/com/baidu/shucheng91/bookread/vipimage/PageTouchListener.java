package com.baidu.shucheng91.bookread.vipimage;

import android.view.MotionEvent;
import android.view.View;

/** Touches on the image go to the viewer's own touch handling. */
class PageTouchListener implements View.OnTouchListener {
    private final VipImage activity;

    PageTouchListener(VipImage activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return activity.onTouchEvent(event);
    }
}
