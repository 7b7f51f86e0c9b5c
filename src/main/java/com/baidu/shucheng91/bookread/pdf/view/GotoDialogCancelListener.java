/*
 * Cancel listener for the go-to dialog: when the dialog is cancelled, it hides the soft keyboard
 * through the activity's page-number field.
 */
package com.baidu.shucheng91.bookread.pdf.view;

import android.content.DialogInterface;

import com.baidu.shucheng91.util.DensityUtil;

/**
 * A cancelled go-to dialog takes the keyboard with it.
 */
class GotoDialogCancelListener implements DialogInterface.OnCancelListener {

    final PdfViewActivity activity;

    GotoDialogCancelListener(PdfViewActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        DensityUtil.hideSoftInput(activity.gotoPageEdit);
    }
}
