package com.baidu.shucheng91.setting;

import android.content.DialogInterface;

class SettingOtherResetCancelListener implements DialogInterface.OnClickListener {
    private final SettingOther activity;

    SettingOtherResetCancelListener(SettingOther activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
