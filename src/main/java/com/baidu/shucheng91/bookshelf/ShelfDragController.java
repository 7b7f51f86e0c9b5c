package com.baidu.shucheng91.bookshelf;

import android.view.MotionEvent;


/** In edit mode: whether a finger is down on the shelf (keys wait until it is lifted). */
class ShelfDragController {
    private final BookShelfActivity activity;
    private boolean pressed;

    ShelfDragController(BookShelfActivity activity) {
        this.activity = activity;
    }

    boolean isIdle() {
        return !pressed;
    }

    void reset() {
        pressed = false;
    }

    /** Follows the touch; true lets the activity hand it on to the views. */
    boolean handleTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        pressed = activity.mEditMode && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        return true;
    }
}
