/*
 * Runs a delayed search on the main thread for the keyword string held in a message's obj.
 */
package com.baidu.shucheng91.zone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs the search for the keyword a message carries. */
class SearchDelayHandler extends Handler {
    private final SearchActivity activity;

    SearchDelayHandler(SearchActivity activity) {
        // Bound to the main looper, so the search always runs on the UI thread, whatever thread
        // created the handler.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages without a String, or arriving after the activity began finishing, are dropped.
        if (msg.obj instanceof String && !activity.isFinishing()) {
            SearchActivity.search(activity, (String) msg.obj);
        }
    }
}
