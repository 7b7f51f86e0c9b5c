package com.baidu.shucheng91;

import android.view.View;

import com.baidu.shucheng91.update.UpdateChecker;

/** Asks the server for a newer version and shows the outcome. */
class CheckUpdateListener implements View.OnClickListener {
    private final AboutActivity activity;

    CheckUpdateListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UpdateChecker checker = UpdateChecker.create(activity, true, false);
        if (checker != null) {
            checker.startCheck();
        }
    }
}
