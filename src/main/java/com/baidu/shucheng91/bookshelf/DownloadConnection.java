/*
 * On each connection the shelf's download listener moves from any old service record to the new
 * one. The timer handler is then sent a message and the list adapter is given the record.
 */
package com.baidu.shucheng91.bookshelf;

import com.baidu.shucheng91.download.DownloadRecord;
import com.baidu.shucheng91.download.DownloadServiceConnection;


/** Hands the download service to the shelf and its list, and has the shelf hear its news. */
class DownloadConnection extends DownloadServiceConnection {
    private final BookShelfActivity activity;

    DownloadConnection(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onConnected(DownloadRecord record) {
        // Unregistering from the previous record first keeps the listener off a stale record.
        if (activity.mDownloadService != null) {
            activity.mDownloadService.unregister(activity.mDownloadListener);
        }
        activity.mDownloadService = record;
        // A null record still replaces the shelf's reference and the adapter's.
        if (record != null) {
            record.register(activity.mDownloadListener);
            activity.mTimerHandler.sendEmptyMessage(0);
        }
        if (activity.mListAdapter != null) {
            activity.mListAdapter.setDownloadService(record);
        }
    }
}
