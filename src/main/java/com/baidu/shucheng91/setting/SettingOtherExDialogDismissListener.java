package com.baidu.shucheng91.setting;

import android.content.DialogInterface;

/** Drops the managed dialog, so the next showing builds it with the current values. */
class SettingOtherExDialogDismissListener implements DialogInterface.OnDismissListener {
    private final SettingOtherEx activity;
    private final int dialogId;

    SettingOtherExDialogDismissListener(SettingOtherEx activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.removeDialog(dialogId);
    }
}
