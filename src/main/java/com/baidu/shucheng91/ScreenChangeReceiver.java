/*
 * Sets DensityUtil's screen-off flag true on ACTION_SCREEN_OFF and false on ACTION_SCREEN_ON; any
 * other action leaves the flag as it was.
 */
package com.baidu.shucheng91;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.shucheng91.util.DensityUtil;

/** Notes screen off/on, which BaseActivity.resumeOrgSet reads as leaving the app. */
class ScreenChangeReceiver extends BroadcastReceiver {
    private final BaseActivity activity;

    ScreenChangeReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag lives in DensityUtil, not in the activity, so the latest screen broadcast
        // decides it for every reader.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            DensityUtil.setScreenOff(true);
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            DensityUtil.setScreenOff(false);
        }
    }
}
