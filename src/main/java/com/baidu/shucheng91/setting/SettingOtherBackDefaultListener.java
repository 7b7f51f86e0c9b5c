/*
 * Forwards any click on its view to the activity's showBackDefaultDialog; which view was clicked
 * makes no difference.
 */
package com.baidu.shucheng91.setting;

import android.view.View;

class SettingOtherBackDefaultListener implements View.OnClickListener {
    private final SettingOther activity;

    SettingOtherBackDefaultListener(SettingOther activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBackDefaultDialog();
    }
}
