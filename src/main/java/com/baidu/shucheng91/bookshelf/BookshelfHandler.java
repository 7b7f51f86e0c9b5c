package com.baidu.shucheng91.bookshelf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Any message to the shelf's handler reloads the shelf's books on the main thread. */
final class BookshelfHandler extends Handler {
    private final SuperBookshelfActivity activity;

    BookshelfHandler(SuperBookshelfActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            activity.refreshBooks();
        }
    }
}
