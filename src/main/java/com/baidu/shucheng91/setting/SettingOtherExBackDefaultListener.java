/*
 * Forwards any click on its view to SettingOtherEx's showBackDefaultDialog; which view was clicked
 * makes no difference.
 */
package com.baidu.shucheng91.setting;

import android.view.View;

class SettingOtherExBackDefaultListener implements View.OnClickListener {
    private final SettingOtherEx activity;

    SettingOtherExBackDefaultListener(SettingOtherEx activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBackDefaultDialog();
    }
}
