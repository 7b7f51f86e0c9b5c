package com.baidu.shucheng91.setting;

import android.app.Activity;
import android.content.DialogInterface;

/** Drops the managed dialog, so the next showing builds it with the current values. */
class SettingOtherDialogDismissListener implements DialogInterface.OnDismissListener {
    private final Activity activity;
    private final int dialogId;

    SettingOtherDialogDismissListener(Activity activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.removeDialog(dialogId);
    }
}
