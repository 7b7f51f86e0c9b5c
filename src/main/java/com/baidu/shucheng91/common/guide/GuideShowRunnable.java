/*
 * Keeps an activity, a guide type and a callback so that a posted run can hand all three to
 * GuideWizard.showOnUiThread later.
 */
package com.baidu.shucheng91.common.guide;

import android.app.Activity;

final class GuideShowRunnable implements Runnable {
    final Activity activity;
    final GuideType guideType;
    final GuideCallback callback;

    GuideShowRunnable(Activity activity, GuideType guideType, GuideCallback callback) {
        this.activity = activity;
        this.guideType = guideType;
        this.callback = callback;
    }

    @Override
    public void run() {
        GuideWizard.showOnUiThread(activity, guideType, callback);
    }
}
