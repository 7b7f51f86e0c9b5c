package com.baidu.shucheng91.bookread.ndb.util;

import android.view.MotionEvent;
import android.view.View;

/** The last one-finger gesture of a page viewer: whether it ended in a fling, and which way. */
public class TouchHelper {
    private static final float MIN_DISTANCE = 50f;
    private static final long MAX_TIME = 300L;

    private static float downX, downY;
    private static long downTime;
    private static int direction;
    private static boolean tap;

    public static void track(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            downTime = event.getEventTime();
            direction = 0;
            tap = false;
            break;
        case MotionEvent.ACTION_UP:
            float dx = event.getX() - downX;
            tap = Math.abs(dx) < MIN_DISTANCE / 5 && Math.abs(event.getY() - downY) < MIN_DISTANCE / 5;
            if (event.getEventTime() - downTime <= MAX_TIME && Math.abs(dx) >= MIN_DISTANCE
                    && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                // a finger moving right brings in what lies to the left
                direction = dx > 0 ? View.FOCUS_LEFT : View.FOCUS_RIGHT;
            }
            break;
        default:
            break;
        }
    }

    public static boolean hasFling() {
        return direction != 0;
    }

    public static boolean isDirection(int focusDirection) {
        return direction == focusDirection;
    }

    public static void reset() {
        direction = 0;
        tap = false;
    }

    /** The last gesture was a tap: the finger lifted about where it went down. */
    public static boolean isTapping() {
        return tap;
    }

    /** The distance between the first two pointers. */
    public static float spacing(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0f;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
