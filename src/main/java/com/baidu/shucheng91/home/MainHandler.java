/*
 * Runs every message on the main looper, handing its what code with the home to
 * ShuCheng.handleMainMessage, so messages sent from any thread are handled on the UI thread.
 */
package com.baidu.shucheng91.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainHandler extends Handler {
    private final ShuCheng cheng;

    MainHandler(ShuCheng cheng) {
        super(Looper.getMainLooper());
        this.cheng = cheng;
    }

    @Override
    public void handleMessage(Message msg) {
        ShuCheng.handleMainMessage(cheng, msg.what);
    }
}
