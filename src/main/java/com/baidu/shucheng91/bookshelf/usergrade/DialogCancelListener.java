/*
 * Dismisses the activity's photoDialog field rather than the dialog passed in, so that field must
 * hold the open picker when Cancel is pressed.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.content.DialogInterface;

/** Cancel on the photo picker closes it. */
class DialogCancelListener implements DialogInterface.OnClickListener {

    private final UserGradeActivity activity;

    DialogCancelListener(UserGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.photoDialog.dismiss();
    }
}
