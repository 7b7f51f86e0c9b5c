package com.baidu.shucheng91.wxapi;

import android.os.Handler;
import android.os.Message;

/** 0 closes this screen, and 300 ms later (1) the share screen left under it. */
class WXEntryHandler extends Handler {
    final WXEntryActivity activity;

    WXEntryHandler(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.finish();
            sendEmptyMessageDelayed(1, 300);
        } else if (msg.what == 1) {
            WXEntryActivity.access$700(activity);
        }
    }
}
