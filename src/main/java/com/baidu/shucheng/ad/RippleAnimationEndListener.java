/*
 * Runs when a ripple animation ends. It resets the ripple unless the ripple is persistent, fires
 * the delayed click, and releases the pressed state.
 */
package com.baidu.shucheng.ad;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class RippleAnimationEndListener extends AnimatorListenerAdapter {
    final MaterialRippleLayout layout;
    final Runnable endAction;

    RippleAnimationEndListener(MaterialRippleLayout materialRippleLayout, Runnable endAction) {
        this.layout = materialRippleLayout;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A persistent ripple keeps its final radius and alpha. Otherwise the circle is collapsed
        // and the alpha restored for the next touch.
        if (!this.layout.ripplePersistent) {
            this.layout.setRadius(0.0F);
            this.layout.setRippleAlpha(this.layout.defaultRippleAlpha);
        }
        // The deferred click runs only when delayed clicks are enabled, so the action follows the
        // visible ripple rather than the touch.
        if (this.endAction != null && this.layout.rippleDelayClick) {
            this.endAction.run();
        }
        // The pressed state is cleared in every case, including when no click action was supplied.
        this.layout.content.setPressed(false);
    }
}
