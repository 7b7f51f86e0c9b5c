/*
 * Handles messages on the main looper: obj must be a ResetMessage or the cast fails, and its
 * isbind flag is passed to resumeOrgSet.
 */
package com.baidu.shucheng91;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs BaseActivity.resumeOrgSet after the pause delay. */
class ResetHandler extends Handler {
    private final BaseActivity activity;

    ResetHandler(BaseActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ResetMessage reset = (ResetMessage) msg.obj;
        activity.resumeOrgSet(reset.isbind);
    }
}
