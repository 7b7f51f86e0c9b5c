package com.baidu.shucheng91.bookshelf.usergrade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 1000 (sent once back has put the keyboard away) closes the screen. */
class HandlerCallback extends Handler {

    private final SmsDetailActivity activity;

    HandlerCallback(SmsDetailActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            activity.finish();
        }
    }
}
