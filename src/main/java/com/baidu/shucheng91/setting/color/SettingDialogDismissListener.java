package com.baidu.shucheng91.setting.color;

import android.content.DialogInterface;

/** Drops the managed dialog, so the next showing checks the current value. */
class SettingDialogDismissListener implements DialogInterface.OnDismissListener {
    private final ColorSetting activity;
    private final int dialogId;

    SettingDialogDismissListener(ColorSetting activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.removeDialog(dialogId);
    }
}
