/*
 * Copies the page setting view's current selections into the settings through the shared static
 * save, then dismisses the dialog and calls refreshViews so the screen shows them.
 */
package com.baidu.shucheng91.setting;

import android.content.DialogInterface;

/** Keeps what the page setting dialog shows. */
class SettingOtherExPageSettingConfirmListener implements DialogInterface.OnClickListener {
    private final SettingOtherEx activity;

    SettingOtherExPageSettingConfirmListener(SettingOtherEx activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingOtherPageSettingConfirmListener.save(activity.settingsManager, activity.pageSettingView);
        dialog.dismiss();
        activity.refreshViews();
    }
}
