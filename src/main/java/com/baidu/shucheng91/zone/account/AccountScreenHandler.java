package com.baidu.shucheng91.zone.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 1: the keyboard is down, the screen closes; 4: the scroll is over, focus changes are the user's again. */
abstract class AccountScreenHandler extends Handler {
    private final Activity activity;

    AccountScreenHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.finish();
        } else if (msg.what == 4) {
            onScrollEnd();
        }
    }

    abstract void onScrollEnd();
}
