package com.baidu.shucheng91.bookread.ndb;

import android.view.animation.Animation;

/** When the centre page has slid out to the right, the page that slid in takes the centre. */
class SlideOutRightListener implements Animation.AnimationListener {
    private final ComicActivity activity;

    SlideOutRightListener(ComicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        PageHandler.centreLeft(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
