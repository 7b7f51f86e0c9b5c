package com.baidu.shucheng91.bookshelf;

import android.os.Handler;
import android.os.Message;


/** 1060 (now) and 1050 (a moment later): the unread marks and covers are brought up to date. */
class DelayHandler extends Handler {
    private final BookShelfActivity activity;

    DelayHandler(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if ((msg.what == 1060 || msg.what == 1050) && activity.mShelfPagerAdapter != null && activity.mFileList != null) {
            activity.reloadUnreadCounts();
            activity.refreshCovers();
        }
    }
}
