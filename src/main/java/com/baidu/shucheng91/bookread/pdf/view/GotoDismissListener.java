/*
 * Dismiss callback for the go-to-page dialog that hides the soft keyboard of the activity's
 * page-number field, however the dialog was closed.
 */
package com.baidu.shucheng91.bookread.pdf.view;

import android.content.DialogInterface;

import com.baidu.shucheng91.util.DensityUtil;

/**
 * The keyboard goes when the go-to dialog does.
 */
class GotoDismissListener implements DialogInterface.OnDismissListener {

    final PdfViewActivity activity;

    GotoDismissListener(PdfViewActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        DensityUtil.hideSoftInput(activity.gotoPageEdit);
    }
}
