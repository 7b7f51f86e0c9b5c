package com.baidu.shucheng91.zone.ndaction;

import android.app.Activity;

import com.baidu.shucheng91.bookread.ndb.helper.NdbTask;
import com.baidu.shucheng91.update.UpdateChecker;

/** The auto-upgrade check: asks the server for a newer version and shows the outcome. */
class AutoUpgradeCallback extends NdbTask {
    private final NdAction action;

    AutoUpgradeCallback(NdAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        Activity activity = action.getActivity();
        UpdateChecker checker = activity == null ? null : UpdateChecker.create(activity, true, false);
        if (checker != null) {
            checker.startCheck();
        }
    }
}
