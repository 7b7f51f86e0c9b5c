package com.baidu.shucheng91.setting;

import android.content.DialogInterface;

class SettingOtherOrientationCancelListener implements DialogInterface.OnClickListener {
    private final SettingOther activity;

    SettingOtherOrientationCancelListener(SettingOther activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
