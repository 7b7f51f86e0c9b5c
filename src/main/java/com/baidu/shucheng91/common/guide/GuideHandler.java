/*
 * Runs on the main looper, so its view calls happen on the UI thread whichever thread sends the
 * step.
 */
package com.baidu.shucheng91.common.guide;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.baidu.shucheng.R;

/** Runs the shelf guide: 0 shows the first page's tip, 200 (its animation over) moves on to the last page. */
final class GuideHandler extends Handler {
    private final ShelfGuideActivity activity;

    GuideHandler(ShelfGuideActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Steps that arrive after the activity starts finishing are ignored, so no animation
        // starts on a closing screen.
        if (activity.isFinishing()) {
            return;
        }
        if (msg.what == 0) {
            View tip = activity.firstGuideView.findViewById(R.id.shelf_guide_tip);
            tip.startAnimation(ShelfGuideActivity.createScaleAlphaAnimation(activity));
        } else if (msg.what == 200 && activity.canAutoAdvance && !activity.hasShownAll) {
            activity.viewPager.setCurrentItem(activity.viewNum - 1);
        }
    }
}
