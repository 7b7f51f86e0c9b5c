/*
 * Reads the battery percent from each battery broadcast through BatteryInfoReceiver.percent and
 * stores it in the tab activity's pendingPower.
 */
package com.baidu.shucheng91;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Keeps the battery level (percent) in BaseTabActivity.pendingPower. */
class TabBatteryReceiver extends BroadcastReceiver {
    private final BaseTabActivity activity;

    TabBatteryReceiver(BaseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int percent = BatteryInfoReceiver.percent(intent);
        // A negative result means no usable level; it is dropped, so pendingPower keeps the last
        // good value.
        if (percent >= 0) {
            activity.pendingPower = percent;
        }
    }
}
