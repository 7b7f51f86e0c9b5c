/*
 * Each message redraws the covers and posts the next one a second later. A single send therefore
 * starts a loop that stops by itself once no book is downloading or the shelf is not enabled.
 */
package com.baidu.shucheng91.bookshelf;

import android.os.Handler;
import android.os.Message;


/** While books download, the shelf redraws their progress each second. */
class TimerHandler extends Handler {
    private final BookShelfActivity activity;

    TimerHandler(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.mDownloadingBooks != null && !activity.mDownloadingBooks.isEmpty() && activity.isEnable) {
            activity.refreshCovers();
            sendEmptyMessageDelayed(0, 1000L);
        }
    }
}
