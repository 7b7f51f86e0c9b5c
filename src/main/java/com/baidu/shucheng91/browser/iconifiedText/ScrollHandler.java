package com.baidu.shucheng91.browser.iconifiedText;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Moves the ScrollTextView's text one pixel left per message while it scrolls, and starts over
 * once the first copy has left by a text width plus the gap.
 */
class ScrollHandler extends Handler {

    final ScrollTextView view;

    ScrollHandler(ScrollTextView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!view.scrolling) {
            return;
        }
        view.drawX -= 1;
        if (view.drawX <= view.scrollStartX - view.textWidth - view.loopGap) {
            view.drawX = view.scrollStartX;
        }
        view.invalidate();
        sendEmptyMessageDelayed(msg.what, 30);
    }
}
