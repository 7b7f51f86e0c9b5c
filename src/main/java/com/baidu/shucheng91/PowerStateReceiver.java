package com.baidu.shucheng91;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On a battery change, has the bound ModeSetService apply its mode to the list screen again. */
class PowerStateReceiver extends BroadcastReceiver {
    private final BaseListActivity activity;

    PowerStateReceiver(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.modeSettingService != null) {
            activity.modeSettingService.setCallback(activity.modeChangeListener);
        }
    }
}
