package com.baidu.shucheng91.setting;

import android.content.DialogInterface;

class SettingOtherExEyeStrainChoiceListener implements DialogInterface.OnClickListener {
    private final SettingOtherEx activity;
    private final int arrayId;

    SettingOtherExEyeStrainChoiceListener(SettingOtherEx activity, int arrayId) {
        this.activity = activity;
        this.arrayId = arrayId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.settingsManager.setCumulateTime(which);
        dialog.dismiss();
        activity.refreshViews();
    }
}
