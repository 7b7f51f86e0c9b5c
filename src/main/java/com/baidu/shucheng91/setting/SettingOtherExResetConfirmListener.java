/*
 * Restores the defaults, then reads the restored screen orientation back and requests it through
 * SettingOrientation.toRequested, so the screen turns to match. Finally it dismisses the dialog
 * and refreshes the views.
 */
package com.baidu.shucheng91.setting;

import android.content.DialogInterface;

/** Puts every setting of the screen back to its default. */
class SettingOtherExResetConfirmListener implements DialogInterface.OnClickListener {
    private final SettingOtherEx activity;

    SettingOtherExResetConfirmListener(SettingOtherEx activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.settingsManager.restoreDefaults();
        activity.setRequestedOrientation(
                SettingOrientation.toRequested(activity.settingsManager.getScreenOrientation()));
        dialog.dismiss();
        activity.refreshViews();
    }
}
