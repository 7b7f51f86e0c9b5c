package com.baidu.shucheng91.bookshelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


/** Storage came or went: the shelf reads its folders again. */
class MediaMountReceiver extends BroadcastReceiver {
    private final BookShelfActivity activity;

    MediaMountReceiver(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.mRefreshHandler.sendEmptyMessage(0);
    }
}
