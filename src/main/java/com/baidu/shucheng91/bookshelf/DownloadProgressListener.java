/*
 * Callback the shelf registers with the download service. Progress finds the entry with the same
 * id in the shelf's downloading list and redraws only that cell. Start, queue, stop, cancel and
 * finish each call onDownloadChanged on the shelf. Speed, size and idle news are ignored.
 */
package com.baidu.shucheng91.bookshelf;

import android.os.IBinder;
import com.baidu.shucheng91.download.DownloadCallback;
import com.baidu.shucheng91.download.DownloadData;


/** Download news from the service: progress goes to the book's cell, an ended download reloads the shelf. */
class DownloadProgressListener implements DownloadCallback {
    private final BookShelfActivity activity;

    DownloadProgressListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int taskType, String id, int progress) {
        // Progress can arrive before the shelf has built its downloading list; it is dropped then.
        if (activity.mDownloadingBooks == null) {
            return;
        }
        for (int i = 0; i < activity.mDownloadingBooks.size(); i++) {
            DownloadData data = activity.mDownloadingBooks.get(i);
            if (id != null && id.equals(data.getId())) {
                // The incoming value is divided by ten before it is stored. For example, 455
                // becomes 45, with the remainder dropped.
                data.setProgress(progress / 10);
                BookShelfActivity.updateDownloadProgress(activity, i, data.getState(), data.getProgress());
                // Only the first entry with that id is updated.
                return;
            }
        }
    }

    @Override
    public void onFinished(int taskType, String id) {
        activity.onDownloadChanged();
    }

    @Override
    public void onCancelled(int taskType, String id) {
        activity.onDownloadChanged();
    }

    @Override
    public void onStarted(int taskType, String id) {
        activity.onDownloadChanged();
    }

    @Override
    public void onStopped(int taskType, String id) {
        activity.onDownloadChanged();
    }

    @Override
    public void onQueued(int taskType, String id) {
        activity.onDownloadChanged();
    }

    @Override
    public void onSpeedUpdate(int taskType, String id, long speed, long remainTime) {
    }

    @Override
    public void onSizeUpdate(int taskType, String id, long size) {
    }

    @Override
    public void onIdle() {
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
