package com.baidu.shucheng91;

import android.view.View;
import android.widget.Toast;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.about.AboutHelper;

/** No update service is part of this build, so the installed version is reported as the latest. */
class CheckUpdateListener implements View.OnClickListener {
    private final AboutActivity activity;

    CheckUpdateListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, activity.getString(R.string.about_latest_version,
                AboutHelper.getVersionName(activity)), Toast.LENGTH_SHORT).show();
    }
}
