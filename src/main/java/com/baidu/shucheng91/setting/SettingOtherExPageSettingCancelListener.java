package com.baidu.shucheng91.setting;

import android.content.DialogInterface;

class SettingOtherExPageSettingCancelListener implements DialogInterface.OnClickListener {
    private final SettingOtherEx activity;

    SettingOtherExPageSettingCancelListener(SettingOtherEx activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
