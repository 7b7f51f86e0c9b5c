/*
 * Handles the dialog button that closes the dialog and then its share menu screen, so cancelling
 * leaves nothing open.
 */
package com.baidu.shucheng91.share;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final ShareMenuActivity activity;

    DialogCancelListener(ShareMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
