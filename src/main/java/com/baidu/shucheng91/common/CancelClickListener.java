/*
 * Closes the dialog screen, reporting RESULT_CANCELED to the activity that started it.
 */
package com.baidu.shucheng91.common;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    private final ReZineDialogActivity activity;

    CancelClickListener(ReZineDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result is set before finish so it is what the caller receives.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
