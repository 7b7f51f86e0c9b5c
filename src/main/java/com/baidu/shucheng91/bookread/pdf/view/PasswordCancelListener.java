/*
 * Click callback for the password dialog's cancel button: it dismisses the dialog and then
 * finishes the PDF viewer activity.
 */
package com.baidu.shucheng91.bookread.pdf.view;

import android.content.DialogInterface;

/**
 * No password, no reading: the viewer closes.
 */
class PasswordCancelListener implements DialogInterface.OnClickListener {

    final PdfViewActivity activity;

    PasswordCancelListener(PdfViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
