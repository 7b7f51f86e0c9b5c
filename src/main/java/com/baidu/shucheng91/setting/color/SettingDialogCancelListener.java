package com.baidu.shucheng91.setting.color;

import android.content.DialogInterface;

/** Drops the managed dialog, so the next showing checks the current value. */
class SettingDialogCancelListener implements DialogInterface.OnCancelListener {
    private final ColorSetting activity;
    private final int dialogId;

    SettingDialogCancelListener(ColorSetting activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.removeDialog(dialogId);
    }
}
