/*
 * Shows a short toast built from the about_version format string, filled with the version name
 * that AboutHelper reads and caches.
 */
package com.baidu.shucheng91;

import android.view.View;
import android.widget.Toast;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.about.AboutHelper;

class VersionClickListener implements View.OnClickListener {
    private final AboutActivity activity;

    VersionClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, activity.getString(R.string.about_version,
                AboutHelper.getVersionName(activity)), Toast.LENGTH_SHORT).show();
    }
}
