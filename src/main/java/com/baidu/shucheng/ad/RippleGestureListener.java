/*
 * Tracks long presses for MaterialRippleLayout so that a long press suppresses the deferred click
 * in RippleClickRunnable.
 */
package com.baidu.shucheng.ad;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MaterialRippleLayout layout;

    RippleGestureListener(MaterialRippleLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Each new touch clears the flag, so a long press from an earlier gesture cannot block
        // this click.
        this.layout.longClickPerformed = false;
        return super.onDown(event);
    }

    public void onLongPress(MotionEvent event) {
        // The flag is set only if the content view actually consumed the long click. In that case
        // the ripple is started, when hover is on, and finished at once.
        this.layout.longClickPerformed = this.layout.content.performLongClick();
        if (this.layout.longClickPerformed) {
            if (this.layout.rippleHover) {
                this.layout.startRipple(null);
            }
            this.layout.finishRipple();
        }
    }
}
