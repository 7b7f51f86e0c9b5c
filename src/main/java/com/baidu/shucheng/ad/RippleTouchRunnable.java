/*
 * Runs the delayed press for a touch: it forwards the saved event to the content view, marks it
 * pressed, and optionally starts the hover ripple.
 */
package com.baidu.shucheng.ad;

import android.view.MotionEvent;

final class RippleTouchRunnable implements Runnable
{
    final MaterialRippleLayout layout;
    private final MotionEvent event;
    
    public RippleTouchRunnable(final MaterialRippleLayout materialRippleLayout, final MotionEvent event) {
        this.layout = materialRippleLayout;
        this.event = event;
    }
    
    @Override
    public void run() {
        // Clears the pending flag first, so the layout knows the scheduled press has now happened.
        this.layout.touchScheduled = false;
        // Long clicks are turned off on the content view before it gets the event, so that view
        // does not start its own long-press handling.
        this.layout.content.setLongClickable(false);
        this.layout.content.onTouchEvent(this.event);
        this.layout.content.setPressed(true);
        if (this.layout.rippleHover) {
            this.layout.startHoverRipple();
        }
    }
}
