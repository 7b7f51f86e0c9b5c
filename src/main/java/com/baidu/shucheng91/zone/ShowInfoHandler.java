package com.baidu.shucheng91.zone;

import android.os.Handler;
import android.os.Message;

/** Message 0: a reload found no network, and the error layout shows. */
class ShowInfoHandler extends Handler {
    private final ShowInfoBrowserActivity activity;

    ShowInfoHandler(ShowInfoBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && !activity.isFinishing()) {
            activity.showError();
        }
    }
}
