package com.baidu.shucheng91.bookread.ndb.util;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/** The page slides of the magazine reader. */
public final class AnimationFactory {
    private AnimationFactory() {
    }

    /** A slide by {@code dx} pixels to the side. */
    public static Animation createSlide(int dx) {
        Animation animation = new TranslateAnimation(0, dx, 0, 0);
        animation.setDuration(300L);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }
}
