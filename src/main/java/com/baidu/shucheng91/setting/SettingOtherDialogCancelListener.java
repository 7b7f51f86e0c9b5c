package com.baidu.shucheng91.setting;

import android.app.Activity;
import android.content.DialogInterface;

/** Drops the managed dialog, so the next showing builds it with the current values. */
class SettingOtherDialogCancelListener implements DialogInterface.OnCancelListener {
    private final Activity activity;
    private final int dialogId;

    SettingOtherDialogCancelListener(Activity activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.removeDialog(dialogId);
    }
}
