/*
 * Drives horizontal swipe-to-dismiss of the ad child inside BookAdView through a ViewDragHelper.
 * During a drag, clampViewPositionHorizontal limits the child's left edge and keeps its top fixed.
 * On release, onViewReleased either snaps the child back or flings it off one side.
 * onViewPositionChanged watches for the child reaching an off-screen edge, then hides the ad,
 * stores userShowAd=false and notifies the close listener. Capture is allowed only for
 * BookAdView.adView.
 */
package com.baidu.shucheng.ad;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class AdDragCallback extends ViewDragHelper.Callback {
    final BookAdView view;

    AdDragCallback(BookAdView bookAdView) {
        super();
        this.view = bookAdView;
    }

    @Override
    public int clampViewPositionHorizontal(View view, int left, int dx) {
        // Worked example: if the parent has left 0 and width 1000, and the child has width 1000,
        // then left is clamped to the range -1000..2000.
        final int minLeft = this.view.getLeft() - view.getWidth();
        final int maxLeft = this.view.getWidth() + view.getWidth();
        return Math.min(Math.max(left, minLeft), maxLeft);
    }

    @Override
    public int clampViewPositionVertical(View view, int top, int dy) {
        // Returning the current top pins the child vertically, so only horizontal motion is
        // possible.
        return view.getTop();
    }

    @Override
    public int getViewVerticalDragRange(View view) {
        // A zero vertical range tells the helper not to look for vertical drags.
        return 0;
    }

    @Override
    public int getViewHorizontalDragRange(View view) {
        // Any positive value works here, because the helper only checks that the range is nonzero
        // before it will intercept horizontal drags over the child.
        return 1;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        super.onViewDragStateChanged(state);
    }

    @Override
    public void onViewPositionChanged(View view, int newLeft, int newTop, int dx, int dy) {
        super.onViewPositionChanged(view, newLeft, newTop, dx, dy);
        this.view.invalidate();

        // The child counts as dismissed when it lands fully past the left edge or exactly at the
        // parent's right edge, the spots that onViewReleased settles toward.
        if (newLeft == this.view.getLeft() - view.getWidth()
                || newLeft == this.view.getRight()) {
            if (this.view.adView != null) {
                this.view.prefsEditor.putBoolean("userShowAd", false);
                this.view.prefsEditor.commit();
                this.view.adView.setVisibility(View.GONE);
            }
            if (this.view.closeListener != null) {
                this.view.closeListener.onClose();
            }
        }
    }

    @Override
    public void onViewCaptured(View view, int pointerId) {
        super.onViewCaptured(view, pointerId);
    }

    @Override
    public void onViewReleased(View view, float xvel, float yvel) {
        super.onViewReleased(view, xvel, yvel);
        // If the child is released exactly at the parent's left, it is left where it is and only
        // redrawn.
        if (view.getLeft() != this.view.getLeft()) {
            if (xvel == 0) {
                // Without fling velocity, the nearest resting spot is chosen by comparing the
                // position with half the parent width. For example, with width 1000 the threshold
                // is 500.
                final int maxOffSet = this.view.getWidth() / 2;
                if (view.getLeft() > this.view.getLeft() - maxOffSet
                        && view.getLeft() < maxOffSet) {
                    // Snaps back so the child is centred on the midpoint. With parent width 1000
                    // and child width 1000, this settles at 500 - 500 = 0.
                    this.view.dragHelper.settleCapturedViewAt(( maxOffSet - view.getWidth()
                            / 2), view.getTop());
                }
                else if (view.getLeft() >= maxOffSet) {
                    // Past the midpoint, the child slides fully off to the right, which starts the
                    // dismissal in onViewPositionChanged.
                    this.view.dragHelper.settleCapturedViewAt(this.view.getWidth(), view.getTop());
                }
                else {
                    // Otherwise the child slides fully off to the left.
                    this.view.dragHelper.settleCapturedViewAt(this.view.getLeft() - view.getWidth(),
                                           view.getTop());
                }
            }
            else {
                // With any nonzero velocity, the direction of the fling alone decides the side,
                // whatever the distance dragged.
                if (xvel > 0) { // right
                    this.view.dragHelper.settleCapturedViewAt(this.view.getWidth(), view.getTop());
                }
                else { // left
                    this.view.dragHelper.settleCapturedViewAt(this.view.getLeft() - view.getWidth(),
                                         view.getTop());
                }
            }
        }
        this.view.invalidate();
    }

    @Override
    public void onEdgeTouched(int index, int state) {
        super.onEdgeTouched(index, state);
    }

    @Override
    public void onEdgeDragStarted(int state, int value) {
        super.onEdgeDragStarted(state, value);
    }

    @Override
    public boolean tryCaptureView(View view, int i) {
        // Only the ad view can be taken, and only while dragHelper.checkTouchSlop(1) is true.
        return this.view.dragHelper.checkTouchSlop(1) && view == this.view.adView;
    }
}
