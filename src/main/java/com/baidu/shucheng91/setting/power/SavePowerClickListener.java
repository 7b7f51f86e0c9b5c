/*
 * Flips power saving through the activity's helper, then recolours the screen's texts from the
 * returned state, which is true when saving is now on.
 */
package com.baidu.shucheng91.setting.power;

import android.view.View;

/** The power-saving switch (title row or check box). */
class SavePowerClickListener implements View.OnClickListener {
    private final SavePowerActivity activity;

    SavePowerClickListener(SavePowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setTextColors(activity.powerHelper.togglePowerSave());
    }
}
