/*
 * Lowers scaleStep by one, down to -1, then refits and redraws the image.
 */
package com.baidu.shucheng91.bookread.vipimage;

import android.view.View;

/** Zooms out, down to half the fitted width. */
class MenuItem5ClickListener implements View.OnClickListener {
    private final VipImage activity;

    MenuItem5ClickListener(VipImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // At -1 the factor 1 + 0.5 × (-1) is 0.5, half the fitted width.
        activity.scaleStep = Math.max(activity.scaleStep - 1, -1);
        activity.imageView.refresh();
        activity.imageView.invalidate();
    }
}
