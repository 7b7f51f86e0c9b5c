/*
 * Advances rotateStep and renders the decoded bitmap again on a new RenderThread.
 */
package com.baidu.shucheng91.bookread.vipimage;

import android.view.View;

/** Turns the image a quarter turn clockwise. */
class MenuItem6ClickListener implements View.OnClickListener {
    private final VipImage activity;

    MenuItem6ClickListener(VipImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The step wraps from 3 back to 0, which is upright. RenderThread turns the image by step
        // × 90 degrees.
        activity.rotateStep = (activity.rotateStep + 1) % 4;
        new RenderThread(activity).start();
    }
}
