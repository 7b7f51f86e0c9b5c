/*
 * Stores the battery level as a percent on the activity each time a battery broadcast arrives.
 */
package com.baidu.shucheng91;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/** Keeps the battery level (percent) in BaseActivity.batteryRemain. */
class BatteryInfoReceiver extends BroadcastReceiver {
    private final BaseActivity activity;

    BatteryInfoReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int percent = percent(intent);
        // A broadcast without a level leaves the last stored value in place.
        if (percent >= 0) {
            activity.batteryRemain = percent;
        }
    }

    /** The battery level in percent, -1 when the intent gives none. */
    static int percent(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Level 45 on scale 50 gives 90; integer division truncates, so 1 of 3 gives 33. A missing
        // scale counts as 100.
        return level >= 0 && scale > 0 ? level * 100 / scale : -1;
    }
}
