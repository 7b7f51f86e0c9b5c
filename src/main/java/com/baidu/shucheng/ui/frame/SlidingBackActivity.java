/*
 * Checks each touch before it is dispatched: a down near the left edge arms the gesture, and an up
 * far enough to the right finishes the activity.
 */
package com.baidu.shucheng.ui.frame;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/** An activity that closes when swiped right from its left edge past a third of its width. */
public class SlidingBackActivity extends BaseActivity {
    private float downX = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The edge zone is twice the scaled edge slop; a down outside it stores -1, which
                // disarms the gesture.
                int edge = ViewConfiguration.get(this).getScaledEdgeSlop() * 2;
                downX = ev.getX() <= edge ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // For example, on a 1080 px wide window the up must land more than 360 px right of
                // the down; the consumed up never reaches the views.
                if (downX >= 0 && ev.getX() - downX > getWindow().getDecorView().getWidth() / 3f) {
                    downX = -1;
                    finish();
                    return true;
                }
                downX = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
