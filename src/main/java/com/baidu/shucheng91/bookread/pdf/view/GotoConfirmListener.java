package com.baidu.shucheng91.bookread.pdf.view;

import android.content.DialogInterface;

/**
 * Shows the page typed in the go-to dialog (one-based).
 */
class GotoConfirmListener implements DialogInterface.OnClickListener {

    final PdfViewActivity activity;

    GotoConfirmListener(PdfViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            int page = Integer.parseInt(activity.gotoPageEdit.getText().toString().trim());
            activity.readerView.setDisplayedViewIndex(page - 1);
        } catch (NumberFormatException e) {
            // nothing typed: stay on the page
        }
        dialog.dismiss();
    }
}
