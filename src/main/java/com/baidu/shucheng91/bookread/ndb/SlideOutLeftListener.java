package com.baidu.shucheng91.bookread.ndb;

import android.view.animation.Animation;

/** When the centre page has slid out to the left, the page that slid in takes the centre. */
class SlideOutLeftListener implements Animation.AnimationListener {
    private final ComicActivity activity;

    SlideOutLeftListener(ComicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        PageHandler.centreRight(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
