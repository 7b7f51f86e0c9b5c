package com.baidu.shucheng91.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 10000: waits (up to three times) for a screen in the group, then updates the menu. */
final class RetryHandler extends Handler {
    private final ShuCheng cheng;

    RetryHandler(ShuCheng cheng) {
        super(Looper.getMainLooper());
        this.cheng = cheng;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 10000) {
            return;
        }
        if (cheng.getCurrentActivity() == null) {
            cheng.scheduleRetry();
        } else {
            ShuCheng.stopRetry(cheng);
            ShuCheng.updateSlideMenu(cheng);
        }
    }
}
