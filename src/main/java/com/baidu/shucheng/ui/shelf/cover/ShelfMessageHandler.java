package com.baidu.shucheng.ui.shelf.cover;

import android.os.Handler;
import android.os.Message;

/** Hands a fetched cover to its callback on the main thread. */
class ShelfMessageHandler extends Handler {
    final ShelfBookLoader owner;

    ShelfMessageHandler(ShelfBookLoader owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            ThumbnailMessage m = (ThumbnailMessage) msg.obj;
            m.callback.onCoverLoaded(m.book, m.view, owner.getCover(m.book));
        }
    }
}
