package com.baidu.shucheng91;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/** Keeps the battery level (percent) in BaseTabActivity.pendingPower. */
class TabBatteryReceiver extends BroadcastReceiver {
    private final BaseTabActivity activity;

    TabBatteryReceiver(BaseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) {
            activity.pendingPower = level * 100 / scale;
        }
    }
}
