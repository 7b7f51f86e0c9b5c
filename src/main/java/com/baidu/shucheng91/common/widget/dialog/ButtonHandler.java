/*
 * Runs dialog button callbacks and dismissals on the main thread. For the positive, negative and
 * neutral what values, it treats obj as a DialogInterface.OnClickListener and calls it with the
 * dialog and the button constant. For MSG_DISMISS_DIALOG it dismisses the DialogInterface in obj;
 * any other what value is ignored.
 */
package com.baidu.shucheng91.common.widget.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Calls a button's listener (what = the button, obj = the listener) or dismisses the dialog. */
class ButtonHandler extends Handler {
    /**
     * The DialogInterface button constants are negative, so 1 cannot clash with them.
     */
    static final int MSG_DISMISS_DIALOG = 1;
    private final DialogInterface dialog;

    ButtonHandler(DialogInterface dialog) {
        // Bound to the main looper, so callbacks run on the UI thread whichever thread sent the
        // message.
        super(Looper.getMainLooper());
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                ((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
                break;
            case MSG_DISMISS_DIALOG:
                ((DialogInterface) msg.obj).dismiss();
                break;
        }
    }
}
