/*
 * Passes the tapped item's index straight to ScreenPowerHelper.setKeepScreenOnIndex rather than to
 * the activity's settings object, dismisses the dialog, then calls refreshViews to show the
 * choice.
 */
package com.baidu.shucheng91.setting;

import android.content.DialogInterface;
import com.baidu.shucheng91.setting.power.ScreenPowerHelper;

class SettingOtherExKeepScreenOnChoiceListener implements DialogInterface.OnClickListener {
    private final SettingOtherEx activity;

    SettingOtherExKeepScreenOnChoiceListener(SettingOtherEx activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ScreenPowerHelper.setKeepScreenOnIndex(which);
        dialog.dismiss();
        activity.refreshViews();
    }
}
