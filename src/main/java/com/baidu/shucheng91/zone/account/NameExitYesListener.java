/*
 * Dialog button that dismisses the dialog and then finishes the name-editing activity, so the
 * typed name is never submitted.
 */
package com.baidu.shucheng91.zone.account;

import android.content.DialogInterface;

/** Leaves without saving the changed name. */
class NameExitYesListener implements DialogInterface.OnClickListener {
    private final EditNameActivity activity;

    NameExitYesListener(EditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
