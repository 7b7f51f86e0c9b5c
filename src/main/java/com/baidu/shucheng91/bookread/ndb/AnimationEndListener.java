/*
 * Runs when the thumb slide ends. It clears the three thumbs' animations and applies the pending
 * swap, then shows the thumbs. In whole mode it also opens the current layer, and finally it marks
 * the reader idle and processes a pending jump.
 */
package com.baidu.shucheng91.bookread.ndb;

import android.view.animation.Animation;

/** When the thumbs have slid, they swap, the new page shows and a pending layer opens. */
class AnimationEndListener implements Animation.AnimationListener {
    private final MagazineActivity activity;

    AnimationEndListener(MagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing the animations first leaves no transformation on the thumbs when they swap.
        activity.currentThumb.clearAnimation();
        activity.prevThumb.clearAnimation();
        activity.nextThumb.clearAnimation();
        activity.applyPendingSwap();
        activity.showThumbs();
        if (activity.wholeMode.isWholeMode()) {
            activity.showCurrentLayer();
        }
        // animating is cleared just before processPendingJump runs.
        activity.animating = false;
        activity.processPendingJump();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
