/*
 * Wraps a support ViewDragHelper and adds a second way to move a view: slideViewTo runs its own
 * OverScroller for a set duration. While such a slide runs, slidingView is set, touch events
 * bypass the helper, and the state reads as settling. continueSettling advances whichever motion
 * is active, so it has to be called each frame until it returns false. Both paths report positions
 * and state changes to the same callback.
 */
package com.baidu.shucheng91.view.sliding;

import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.lang.reflect.Field;

/** The support ViewDragHelper plus a maximum fling velocity and a slide of a given duration. */
class SlidingDragHelper {
    private final ViewGroup parent;
    private final ViewDragHelper helper;
    private final ViewDragHelper.Callback callback;
    private final OverScroller scroller;
    /**
     * The view under a duration slide, or null when the wrapped helper is in charge.
     */
    private View slidingView;

    private SlidingDragHelper(ViewGroup parent, ViewDragHelper.Callback callback) {
        this.parent = parent;
        this.callback = callback;
        helper = ViewDragHelper.create(parent, callback);
        scroller = new OverScroller(parent.getContext());
    }

    static SlidingDragHelper create(ViewGroup parent, ViewDragHelper.Callback callback) {
        return new SlidingDragHelper(parent, callback);
    }

    void setMinVelocity(float minVelocity) {
        helper.setMinVelocity(minVelocity);
    }

    /** The helper keeps its maximum in a private field with no setter. */
    void setMaxVelocity(float maxVelocity) {
        try {
            // Throws IllegalStateException if the field can't be found or set.
            Field field = ViewDragHelper.class.getDeclaredField("mMaxVelocity");
            field.setAccessible(true);
            field.setFloat(helper, maxVelocity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    int getViewDragState() {
        return slidingView != null ? ViewDragHelper.STATE_SETTLING : helper.getViewDragState();
    }

    /** Moves child to (startLeft, startTop), then slides it to (finalLeft, finalTop) in duration ms. */
    void slideViewTo(View child, int startLeft, int startTop, int finalLeft, int finalTop, int duration) {
        // The view jumps to the start first, so the scroller's start matches where the view really
        // is.
        moveTo(child, startLeft, startTop);
        slidingView = child;
        scroller.startScroll(startLeft, startTop, finalLeft - startLeft, finalTop - startTop, duration);
        callback.onViewDragStateChanged(ViewDragHelper.STATE_SETTLING);
        // Schedules the next frame, on which continueSettling moves the view on.
        ViewCompat.postInvalidateOnAnimation(parent);
    }

    boolean continueSettling(boolean deferCallbacks) {
        if (slidingView == null) {
            return helper.continueSettling(deferCallbacks);
        }
        // The view is moved to the scroller's point even on the last step, so it ends exactly at
        // the target before IDLE is reported.
        boolean more = scroller.computeScrollOffset();
        moveTo(slidingView, scroller.getCurrX(), scroller.getCurrY());
        if (!more) {
            slidingView = null;
            callback.onViewDragStateChanged(ViewDragHelper.STATE_IDLE);
        }
        return more;
    }

    private void moveTo(View child, int left, int top) {
        // Offsets are relative: a child at left 100 moved to 300 shifts by 200, and then the
        // callback gets the new absolute position.
        int dx = left - child.getLeft();
        int dy = top - child.getTop();
        ViewCompat.offsetLeftAndRight(child, dx);
        ViewCompat.offsetTopAndBottom(child, dy);
        callback.onViewPositionChanged(child, left, top, dx, dy);
    }

    boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        return helper.smoothSlideViewTo(child, finalLeft, finalTop);
    }

    boolean settleCapturedViewAt(int finalLeft, int finalTop) {
        return helper.settleCapturedViewAt(finalLeft, finalTop);
    }

    boolean shouldInterceptTouchEvent(MotionEvent ev) {
        // No interception during a duration slide, so a gesture can't fight it.
        return slidingView == null && helper.shouldInterceptTouchEvent(ev);
    }

    void processTouchEvent(MotionEvent ev) {
        if (slidingView == null) {
            helper.processTouchEvent(ev);
        }
    }
}
