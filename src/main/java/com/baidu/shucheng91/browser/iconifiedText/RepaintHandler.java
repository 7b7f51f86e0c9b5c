/*
 * Invalidates its view on every message, whatever the message holds.
 */
package com.baidu.shucheng91.browser.iconifiedText;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Redraws the ScrollTextView on each message.
 */
class RepaintHandler extends Handler {

    final ScrollTextView view;

    RepaintHandler(ScrollTextView view) {
        // Bound to the main looper so invalidate runs on the UI thread even when messages are
        // posted from another thread.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.invalidate();
    }
}
