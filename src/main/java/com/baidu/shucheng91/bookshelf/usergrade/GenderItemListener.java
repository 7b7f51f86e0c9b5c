/*
 * Stores the tapped item index as genderIndex before posting message 0, because EditHandler reads
 * that field to relabel the gender and re-check "done". The dialog is dismissed afterwards.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.content.DialogInterface;

/** A gender chosen in the dialog becomes the current choice. */
final class GenderItemListener implements DialogInterface.OnClickListener {
    private final UserEditActivity activity;

    GenderItemListener(UserEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.genderIndex = which;
        activity.handler.sendEmptyMessage(0);
        dialog.dismiss();
    }
}
