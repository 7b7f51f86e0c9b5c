package com.baidu.shucheng91.zone.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 1: the page closes; 4: the scroll is over, focus changes are the user's again. */
class AnimationEndListener extends Handler {
    private final EditAccountActivity activity;

    AnimationEndListener(EditAccountActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.exitWithResult();
        } else if (msg.what == 4) {
            activity.resetPanelScrolled();
        }
    }
}
