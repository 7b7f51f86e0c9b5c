/*
 * Dialog button handler that hides the soft keyboard for the given input field, when there is one,
 * and then dismisses the dialog, whichever button was pressed.
 */
package com.baidu.shucheng91.common.content;

import android.content.DialogInterface;
import android.widget.EditText;

import com.baidu.shucheng91.util.DensityUtil;

class InputDialogClickListener implements DialogInterface.OnClickListener {
    final EditText input;
    final DialogInterface.OnDismissListener popupListener;

    InputDialogClickListener(DialogInterface.OnDismissListener popupListener, EditText input) {
        this.popupListener = popupListener;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null input skips the keyboard step but still dismisses.
        if (this.input != null) {
            DensityUtil.hideSoftInput(this.input);
        }
        dialog.dismiss();
    }
}
