/*
 * Bound to the main looper, so its toasts show on the UI thread whichever thread sends.
 */
package com.baidu.shucheng91.zone.sessionmanage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.shucheng.R;
import com.baidu.shucheng.ui.common.ToastUtil;

/** Tells the user why the form refused what was typed. */
class RegisterHandler extends Handler {
    static final int BAD_CHAR = 1;

    RegisterHandler(UserRegisterActivity activity) {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        // Removing several bad characters at once queues several messages; each earlier one sees a
        // later one pending and skips, so one toast shows.
        if (msg.what == BAD_CHAR && !hasMessages(BAD_CHAR)) {
            ToastUtil.showResource(R.string.register_password_char_error);
        }
    }
}
