/*
 * Brings the menu layout in front of its siblings, the image view among them, when the animation
 * starts; end and repeat do nothing.
 */
package com.baidu.shucheng91.bookread.vipimage;

import android.view.animation.Animation;

/** Keeps the menu over the image while it slides in. */
class MenuAnimationListener implements Animation.AnimationListener {
    private final VipImage activity;

    MenuAnimationListener(VipImage activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // This runs at start, so the menu is drawn over the image for the whole slide.
        activity.menuLayout.bringToFront();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
