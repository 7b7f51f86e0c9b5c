package com.baidu.shucheng91.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 0, posted 100 ms after the first creation: the start-up work is done, the overlay goes. */
final class StartupHandler extends Handler {
    private final ShuCheng cheng;

    StartupHandler(ShuCheng cheng) {
        super(Looper.getMainLooper());
        this.cheng = cheng;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && cheng.mLoadingView != null) {
            cheng.mLoadingView.finish();
        }
    }
}
