package com.baidu.shucheng91.bookshelf;

import android.os.Handler;
import android.os.Message;


/** The shelf is shown again: its list and buttons are brought up to date. */
class ShelfVisibleHandler extends Handler {
    private final BookShelfActivity activity;

    ShelfVisibleHandler(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.updateUplevelButtonForSession();
        activity.notifyListChanged();
    }
}
