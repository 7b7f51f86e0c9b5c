package com.baidu.shucheng91.zone.ndaction;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.about.AboutHelper;
import com.baidu.shucheng91.bookread.ndb.helper.NdbTask;

/** The auto-upgrade check: no update service is part of this build, so, as on the about screen, the installed version is the latest. */
class AutoUpgradeCallback extends NdbTask {
    private final NdAction action;

    AutoUpgradeCallback(NdAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        Activity activity = action.getActivity();
        if (activity != null) {
            Toast.makeText(activity, activity.getString(R.string.about_latest_version,
                    AboutHelper.getVersionName(activity)), Toast.LENGTH_SHORT).show();
        }
    }
}
