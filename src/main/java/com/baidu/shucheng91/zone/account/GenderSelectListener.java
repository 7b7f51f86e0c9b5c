/*
 * Takes the chosen dialog position as the gender value. When it differs from the activity's
 * current gender, the value is stored as the new gender and an edit task is started with it.
 */
package com.baidu.shucheng91.zone.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.baidu.shucheng91.bookshelf.usergrade.UserGradeEditTask;

/** A gender other than the current one is sent to the server. */
class GenderSelectListener implements DialogInterface.OnClickListener {
    private final NewUserEditActivity activity;

    GenderSelectListener(NewUserEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Picking the current gender only closes the dialog; no task runs.
        if (which != activity.gender) {
            activity.newGender = which;
            new UserGradeEditTask(activity, new Intent(), null, null, which).execute();
        }
    }
}
