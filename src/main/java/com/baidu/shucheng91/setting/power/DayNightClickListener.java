/*
 * Passes each tap on the day and night row to the activity's powerHelper, whose toggleDayNight
 * does the switching.
 */
package com.baidu.shucheng91.setting.power;

import android.view.View;

class DayNightClickListener implements View.OnClickListener {
    private final SavePowerActivity activity;

    DayNightClickListener(SavePowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.powerHelper.toggleDayNight();
    }
}
