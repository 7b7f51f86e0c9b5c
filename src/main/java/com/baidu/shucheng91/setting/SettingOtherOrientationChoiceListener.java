/*
 * Saves the tapped index as the screen orientation, then applies it at once through
 * SettingOrientation.toRequested, before dismissing and refreshing. Tapping 1 requests landscape,
 * and any index other than 0 or 1 leaves the orientation unspecified.
 */
package com.baidu.shucheng91.setting;

import android.content.DialogInterface;

/** Keeps and applies the orientation chosen (0 portrait, 1 landscape, 2 auto). */
class SettingOtherOrientationChoiceListener implements DialogInterface.OnClickListener {
    private final SettingOther activity;

    SettingOtherOrientationChoiceListener(SettingOther activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.settingsManager.setScreenOrientation(which);
        activity.setRequestedOrientation(SettingOrientation.toRequested(which));
        dialog.dismiss();
        activity.refreshViews();
    }
}
