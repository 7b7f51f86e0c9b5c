/*
 * Dialog button listener that runs the wrapped confirm action first, then dismisses the dialog and
 * finishes a host OpenFileActivity.
 */
package com.baidu.shucheng91.bookread.pdf.view;

import android.content.Context;
import android.content.DialogInterface;

import com.baidu.shucheng91.OpenFileActivity;

/**
 * Runs the confirm action, closes the dialog and a host OpenFileActivity.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

    final DialogInterface.OnClickListener confirm;

    final Context context;

    ConfirmClickListener(DialogInterface.OnClickListener confirm, Context context) {
        this.confirm = confirm;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The action may be null, leaving only the dismiss and finish.
        if (confirm != null) {
            // Runs before dismiss, so the action still gets the open dialog.
            confirm.onClick(dialog, which);
        }
        dialog.dismiss();
        if (context instanceof OpenFileActivity) {
            ((OpenFileActivity) context).finish();
        }
    }
}
