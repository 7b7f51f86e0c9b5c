/*
 * Shared click handler for the three AlertController buttons. It matches the clicked view against
 * the controller's button fields to pick that button's message and dismiss flag. It then sends a
 * copy of the message, if there is one, and asks the controller's handler to dismiss the dialog.
 */
package com.baidu.shucheng91.common.widget.dialog;

import android.os.Message;
import android.view.View;

/** Sends the tapped button's message, then dismisses the dialog when that button's dismiss flag is set. */
class ButtonClickListener implements View.OnClickListener {
    private final AlertController controller;

    ButtonClickListener(AlertController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Message msg = null;
        // A view that matches none of the buttons sends no message and still dismisses.
        boolean dismiss = true;
        if (v == controller.positiveButton) {
            msg = controller.positiveButtonMessage;
            dismiss = controller.positiveDismiss;
        } else if (v == controller.negativeButton) {
            msg = controller.negativeButtonMessage;
            dismiss = controller.negativeDismiss;
        } else if (v == controller.neutralButton) {
            msg = controller.neutralButtonMessage;
            dismiss = controller.neutralDismiss;
        }
        if (msg != null) {
            // A copy is sent, so the stored message is kept and can be sent again on the next
            // click.
            Message.obtain(msg).sendToTarget();
        }
        if (dismiss) {
            // ButtonHandler handles this in its MSG_DISMISS_DIALOG case, which dismisses the
            // DialogInterface carried in obj.
            controller.handler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG, controller.dialogInterface).sendToTarget();
        }
    }
}
