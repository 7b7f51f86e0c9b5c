/*
 * Raises scaleStep by one, capped at 4, then refits and redraws the image.
 */
package com.baidu.shucheng91.bookread.vipimage;

import android.view.View;

/** Zooms in, up to three times the fitted width. */
class MenuItem4ClickListener implements View.OnClickListener {
    private final VipImage activity;

    MenuItem4ClickListener(VipImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // ImageView scales by 1 + 0.5 × scaleStep, so step 4 gives 3 times the fitted width.
        activity.scaleStep = Math.min(activity.scaleStep + 1, 4);
        activity.imageView.refresh();
        activity.imageView.invalidate();
    }
}
