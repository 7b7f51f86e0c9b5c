/*
 * When the service connects, moves the activity's download listener from the record it held before
 * to the record handed over, and stores that record on the activity.
 */
package com.baidu.shucheng91.plugin;

import com.baidu.shucheng91.download.DownloadRecord;
import com.baidu.shucheng91.download.DownloadServiceConnection;

/** Registers the plug-in page's download callback with the download service. */
class DownloadServiceConnectionImpl extends DownloadServiceConnection {
    final PlugInDetailActivity activity;

    DownloadServiceConnectionImpl(PlugInDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onConnected(DownloadRecord record) {
        // Otherwise the old record would keep calling the listener; a null record leaves it
        // unregistered.
        if (activity.downloadRecord != null) {
            activity.downloadRecord.unregister(activity.downloadListener);
        }
        activity.downloadRecord = record;
        if (record != null) {
            record.register(activity.downloadListener);
        }
    }
}
