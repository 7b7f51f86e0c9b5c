/*
 * Dialog button that dismisses the dialog, then asks the check-phone activity to cancel its
 * countdown and dismiss the keyboard, in that order.
 */
package com.baidu.shucheng91.zone.account;

import android.content.DialogInterface;

/** Gives up waiting for the code and leaves the page. */
class CountdownCancelListener implements DialogInterface.OnClickListener {
    private final CheckPhoneNumberActivity activity;

    CountdownCancelListener(CheckPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.cancelCountdown();
        activity.dismissKeyboard();
    }
}
