/*
 * Runs on the main looper and sets the activity's window brightness from arg1 of each message,
 * whatever its what code.
 */
package com.baidu.shucheng91;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.shucheng91.common.ScreenHelper;

/** Sets the window brightness (arg1, 0-100) that power saving asks for. */
class SlHandlerImpl extends Handler {
    private final BaseActivity activity;

    SlHandlerImpl(BaseActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A finishing activity is skipped so a late message does not touch its closing window.
        if (!activity.isFinishing()) {
            ScreenHelper.setBrightness(activity, msg.arg1);
        }
    }
}
