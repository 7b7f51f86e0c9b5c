/*
 * Dialog button listener that cancels rather than dismisses, so the dialog's OnCancelListener also
 * runs when one is set.
 */
package com.baidu.shucheng91.bookread.pdf.view;

import android.content.DialogInterface;

/**
 * Closes the go-to dialog without moving.
 */
class GotoCancelListener implements DialogInterface.OnClickListener {

    final PdfViewActivity activity;

    GotoCancelListener(PdfViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
