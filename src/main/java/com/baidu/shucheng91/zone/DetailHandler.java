package com.baidu.shucheng91.zone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Sets up the page's views when the delayed message comes (after the start animation). */
class DetailHandler extends Handler {
    private final PyhDetailActivity activity;

    DetailHandler(PyhDetailActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.initViews();
    }
}
