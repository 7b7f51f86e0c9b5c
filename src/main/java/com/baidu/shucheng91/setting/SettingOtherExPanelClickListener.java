/*
 * Handles the rows that only SettingOtherEx has and passes every other id to the base listener.
 */
package com.baidu.shucheng91.setting;

import android.content.Intent;
import android.view.View;
import com.baidu.shucheng.R;

/** The rows of the settings screen: those of SettingOther, and the sign alarm, auto buy and about rows. */
class SettingOtherExPanelClickListener extends SettingOtherPanelClickListener {
    private final SettingOtherEx activity;

    SettingOtherExPanelClickListener(SettingOtherEx activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox_sign_alarm:
            case R.id.sign_alarm_panel:
                // The box and its row both flip the stored flag, and the box is then set from the
                // value read back.
                activity.settingsManager.setSignAlarmEnabled(!activity.settingsManager.isSignAlarmEnabled());
                activity.signAlarmCheckbox.setSelected(activity.settingsManager.isSignAlarmEnabled());
                break;
            case R.id.layout_auto_buy_setting:
                // The auto buy option is a static flag on SettingContent, not on the activity's
                // settings object, so the whole screen is redrawn through refreshViews.
                SettingContent.setOptionSelected(!SettingContent.isOptionSelected());
                activity.refreshViews();
                break;
            case R.id.about:
                activity.startActivity(new Intent().setClassName(activity, "com.baidu.shucheng91.AboutActivity"));
                break;
            default:
                // Keeps the base rows working here: orientation, eye strain, keep screen on, page
                // setting, the other screens, the cache and shelf sort.
                super.onClick(v);
                break;
        }
    }
}
