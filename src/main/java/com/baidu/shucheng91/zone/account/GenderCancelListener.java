/*
 * Dialog button that cancels the dialog and leaves the profile activity's gender fields unchanged;
 * the constructor keeps no reference.
 */
package com.baidu.shucheng91.zone.account;

import android.content.DialogInterface;

/** Keeps the gender as it is. */
class GenderCancelListener implements DialogInterface.OnClickListener {
    GenderCancelListener(NewUserEditActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
