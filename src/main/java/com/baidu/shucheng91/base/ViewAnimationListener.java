/*
 * Acts only at the end of an animation, setting the page's content view to GONE so it takes no
 * space after the slide-out; start and repeat do nothing.
 */
package com.baidu.shucheng91.base;

import android.view.View;
import android.view.animation.Animation;

/** Hides the page's content once its slide-out animation has ended. */
class ViewAnimationListener implements Animation.AnimationListener {

    private final BasePage page;

    ViewAnimationListener(BasePage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = page.getContentView();
        // A page without a content view is left alone.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
