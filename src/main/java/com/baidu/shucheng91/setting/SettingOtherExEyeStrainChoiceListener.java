/*
 * Stores the tapped item's index unchanged through setCumulateTime, dismisses the dialog, then
 * calls refreshViews so the screen shows the new value.
 */
package com.baidu.shucheng91.setting;

import android.content.DialogInterface;

class SettingOtherExEyeStrainChoiceListener implements DialogInterface.OnClickListener {
    private final SettingOtherEx activity;

    SettingOtherExEyeStrainChoiceListener(SettingOtherEx activity, int arrayId) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.settingsManager.setCumulateTime(which);
        dialog.dismiss();
        activity.refreshViews();
    }
}
