/*
 * Runs on the main looper, so the view's running flag is set and its redraw requested on the UI
 * thread whichever thread sends the message. Other message codes are ignored.
 */
package com.baidu.shucheng91.common.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 1010 starts the view's scrolling. */
class MarqueeHandler extends Handler {
    final MarqueeTextView view;

    MarqueeHandler(MarqueeTextView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1010) {
            view.running = true;
            view.invalidate();
        }
    }
}
