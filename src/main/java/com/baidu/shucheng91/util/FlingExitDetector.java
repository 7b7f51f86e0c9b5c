package com.baidu.shucheng91.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** Sees a fast horizontal fling to the right (mostly sideways) and reports it as "leave this screen". */
public class FlingExitDetector {
    private final GestureDetector detector;
    private final FlingExitCallBack callBack;
    private boolean handled;

    public FlingExitDetector(Context context, FlingExitCallBack callBack) {
        this.callBack = callBack;
        final int minDistance = DensityUtil.dipToPx(100);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = Math.abs(e2.getY() - e1.getY());
                if (dx > minDistance && dx > 2 * dy && velocityX > 2 * Math.abs(velocityY)) {
                    handled = FlingExitDetector.this.callBack.onFlingExit();
                }
                return handled;
            }
        });
    }

    /** True when this event ended a fling that left the screen. */
    public boolean onTouchEvent(MotionEvent event) {
        handled = false;
        detector.onTouchEvent(event);
        return handled;
    }
}
