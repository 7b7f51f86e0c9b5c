/*
 * Steers the ViewDragHelper for a SlidingFrameLayout. Only its content view can be grabbed, and it
 * moves sideways between 0 and the layout's width, kept at its current top. Each move is written
 * back into the layout's offsets. On release the content settles open or closed, and once idle
 * fully slid away it tells the sliding listener.
 */
package com.baidu.shucheng91.view.sliding;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/** Drags the content sideways; released past half way or flung right it slides away, else back. */
class DragCallback extends ViewDragHelper.Callback {
    final SlidingFrameLayout layout;

    DragCallback(SlidingFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child == layout.contentView;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return layout.getWidth();
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return Math.max(0, Math.min(left, layout.getWidth()));
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return layout.contentTop;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        int width = layout.getWidth();
        layout.contentLeft = left;
        layout.contentTop = top;
        // For example, left 540 of width 1080 gives slideOffset 0.5, and a width of 0 gives 0
        // instead of dividing. behindOffset stays negative until fully slid: (540-1080)*0.5 = -270
        // when behindMovePercent is 0.5.
        layout.slideOffset = width > 0 ? (float) left / width : 0;
        layout.behindOffset = (int) ((left - width) * layout.behindMovePercent);
        layout.invalidate();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // Any rightward fling closes and any leftward fling returns. With no velocity the position
        // decides, so offset 0.6 closes and 0.5 returns.
        boolean close = xvel > 0 || (xvel == 0 && layout.slideOffset > 0.5f);
        layout.dragHelper.settleCapturedViewAt(close ? layout.getWidth() : 0, layout.contentTop);
        layout.invalidate();
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // Hides the keyboard as a drag starts. The close is reported only when settling ends at
        // offset 1 or more.
        if (state == ViewDragHelper.STATE_DRAGGING) {
            layout.hideSoftKeyboard();
        } else if (state == ViewDragHelper.STATE_IDLE && layout.slideOffset >= 1
                && layout.slidingListener != null) {
            layout.slidingListener.onSlidingClosed();
        }
    }
}
