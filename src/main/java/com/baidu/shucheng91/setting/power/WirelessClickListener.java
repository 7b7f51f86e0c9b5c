/*
 * Handles clicks on the wireless row: toggles the Wi-Fi-off mode through the activity's helper,
 * which then re-marks every mode row.
 */
package com.baidu.shucheng91.setting.power;

import android.view.View;

class WirelessClickListener implements View.OnClickListener {
    private final SavePowerActivity activity;

    WirelessClickListener(SavePowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.powerHelper.toggleWireless();
    }
}
