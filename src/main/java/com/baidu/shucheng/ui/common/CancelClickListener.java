package com.baidu.shucheng.ui.common;

import android.view.View;

/** Default negative button of a MessageDialog: closes it. */
class CancelClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    CancelClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
