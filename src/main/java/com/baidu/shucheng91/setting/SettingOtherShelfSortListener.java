/*
 * Shows the name of the tapped list order and dismisses the dialog. The order is written to the
 * settings only when it differs from sort, the value given at construction.
 */
package com.baidu.shucheng91.setting;

import android.content.DialogInterface;

/** Keeps the list order picked in dialog 8 and shows its name. */
class SettingOtherShelfSortListener implements DialogInterface.OnClickListener {
    private final SettingOther activity;
    private final int sort;

    SettingOtherShelfSortListener(SettingOther activity, int order, int sort) {
        this.activity = activity;
        this.sort = sort;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With sort 2, tapping index 2 writes nothing, while tapping 0 stores 0. Both taps still
        // update the name shown.
        if (which != sort) {
            activity.settingsManager.setShelfSort(which);
        }
        activity.updateShelfSort(which);
        dialog.dismiss();
    }
}
