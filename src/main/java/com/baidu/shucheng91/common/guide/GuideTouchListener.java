/*
 * Runs the press state of the last page's button by hand and closes the guide with RESULT_OK when
 * the finger lifts.
 */
package com.baidu.shucheng91.common.guide;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/** The last page's button: pressed while touched, closes the guide when let go. */
final class GuideTouchListener implements View.OnTouchListener {
    private final ShelfGuideActivity activity;

    GuideTouchListener(ShelfGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                break;
            // Lifting the finger closes the guide even when it is outside the button.
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            // A cancel, such as a gesture a parent takes over, only clears the pressed look and
            // does not close.
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                break;
        }
        // Every event is consumed, so the button's own click handling never runs.
        return true;
    }
}
