package com.baidu.shucheng91.zone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs the suggestion request a message carries, unless the activity has gone. */
class SuggestHandler extends Handler {
    private final SearchActivity activity;

    SuggestHandler(SearchActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10000 && msg.obj instanceof Runnable && !activity.isFinishing()) {
            ((Runnable) msg.obj).run();
        }
    }
}
