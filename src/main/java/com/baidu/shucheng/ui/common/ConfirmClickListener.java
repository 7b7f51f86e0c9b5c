package com.baidu.shucheng.ui.common;

import android.view.View;

/** Default positive button of a MessageDialog: closes it. */
class ConfirmClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    ConfirmClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
