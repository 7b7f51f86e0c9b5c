package com.baidu.shucheng91.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** OK of the dialog screen: an update prompt answers RESULT_OK with the "lastVersionUrl" to open. */
class OkClickListener implements View.OnClickListener {
    private final ReZineDialogActivity activity;

    OkClickListener(ReZineDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isUpdateDialog) {
            activity.setResult(Activity.RESULT_OK,
                    new Intent().putExtra("lastVersionUrl", activity.lastVersionUrl));
        } else {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
