package com.baidu.shucheng91.setting;

import android.content.DialogInterface;

/** Drops the managed dialog, so the next showing builds it with the current values. */
class SettingOtherExDialogCancelListener implements DialogInterface.OnCancelListener {
    private final SettingOtherEx activity;
    private final int dialogId;

    SettingOtherExDialogCancelListener(SettingOtherEx activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.removeDialog(dialogId);
    }
}
