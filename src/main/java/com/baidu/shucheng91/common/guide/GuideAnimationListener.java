/*
 * Turns the end of a guide animation into a message: the step given at construction is sent as the
 * what on the activity's delayHandler, which decides what follows.
 */
package com.baidu.shucheng91.common.guide;

import android.view.animation.Animation;

/** When a guide animation ends, sends its step to the guide's handler. */
final class GuideAnimationListener implements Animation.AnimationListener {
    private final ShelfGuideActivity activity;
    private final int step;

    GuideAnimationListener(ShelfGuideActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // With no handler yet, the step is lost.
        if (activity.delayHandler != null) {
            activity.delayHandler.sendEmptyMessage(step);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
