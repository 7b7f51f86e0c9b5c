/*
 * Passes each tap on the low battery row to the activity's powerHelper, whose toggleLowBattery
 * does the switching.
 */
package com.baidu.shucheng91.setting.power;

import android.view.View;

class LowBatteryClickListener implements View.OnClickListener {
    private final SavePowerActivity activity;

    LowBatteryClickListener(SavePowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.powerHelper.toggleLowBattery();
    }
}
