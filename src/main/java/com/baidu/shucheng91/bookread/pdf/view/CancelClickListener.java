/*
 * Dialog button listener that dismisses the dialog and finishes the context as well when it is an
 * OpenFileActivity; any other context only loses the dialog.
 */
package com.baidu.shucheng91.bookread.pdf.view;

import android.content.Context;
import android.content.DialogInterface;

import com.baidu.shucheng91.OpenFileActivity;

/**
 * Closes the dialog and a host OpenFileActivity.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    final Context context;

    CancelClickListener(Context context) {
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (context instanceof OpenFileActivity) {
            ((OpenFileActivity) context).finish();
        }
    }
}
