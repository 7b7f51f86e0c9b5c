/*
 * Handles the OK button of the share-success dialog; a tap just dismisses the dialog.
 */
package com.baidu.shucheng91.share;

import android.view.View;

class ShareSucOkListener implements View.OnClickListener {
    final ShareSucDialog dialog;

    ShareSucOkListener(ShareSucDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
