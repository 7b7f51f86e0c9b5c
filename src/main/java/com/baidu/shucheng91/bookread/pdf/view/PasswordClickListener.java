/*
 * Click callback for the password dialog's confirm button, which checks the typed text against the
 * activity's parser.
 */
package com.baidu.shucheng91.bookread.pdf.view;

import android.content.DialogInterface;
import android.os.Bundle;

import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.R;

/**
 * Unlocks the file with the typed password and opens it again; a wrong one asks again.
 */
class PasswordClickListener implements DialogInterface.OnClickListener {

    final PdfViewActivity activity;

    final Bundle state;

    PasswordClickListener(PdfViewActivity activity, Bundle state) {
        this.activity = activity;
        this.state = state;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // On success the activity is recreated so it opens the file afresh; on failure the same
        // saved state is handed back to show the dialog again.
        if (activity.pdfParser.authenticate(activity.passwordEdit.getText().toString())) {
            activity.recreate();
        } else {
            ToastUtil.showResource(R.string.pdf_password_wrong);
            activity.showPasswordDialog(state);
        }
    }
}
