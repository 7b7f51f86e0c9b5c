/*
 * Click listener for a MessageDialog's decline button: it dismisses that dialog and finishes the
 * context when it is an OpenFileActivity.
 */
package com.baidu.shucheng91.bookread.pdf.view;

import android.content.Context;
import android.view.View;

import com.baidu.shucheng.ui.common.MessageDialog;
import com.baidu.shucheng91.OpenFileActivity;

/**
 * Declines the plug-in: the dialog closes, and so does a host OpenFileActivity.
 */
class DialogCancelListener implements View.OnClickListener {

    /**
     * Held here because a View click does not hand over the dialog.
     */
    final MessageDialog dialog;

    final Context context;

    DialogCancelListener(MessageDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public void onClick(View v) {
        dialog.dismiss();
        if (context instanceof OpenFileActivity) {
            ((OpenFileActivity) context).finish();
        }
    }
}
