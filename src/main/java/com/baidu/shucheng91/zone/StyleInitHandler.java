package com.baidu.shucheng91.zone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Sets up the style page's views when the delayed message comes (after the start animation). */
class StyleInitHandler extends Handler {
    private final StyleActivity activity;

    StyleInitHandler(StyleActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.initViews();
    }
}
