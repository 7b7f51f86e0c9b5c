/*
 * Connects a FileDownloader's callbacks to its AppInstaller. All three methods run on the download
 * thread and change the installer's fields directly. Progress drives a throttled notification
 * update. Completion cancels the notification and starts the install. Failure cancels the
 * notification and shows the message as a toast.
 */
package com.baidu.dq.advertise.action;

import com.baidu.dq.advertise.util.ToastUtil;

class DownloadListener implements DownloadCallback {

    final AppInstaller owner;

    DownloadListener(AppInstaller owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        owner.updateProgress(100);
        // 取消通知
        owner.notificationManager.cancel(owner.notificationId);
        owner.downloading = false;
        owner.install();
    }

    @Override
    public void onProgress(int progress) {
        owner.updateCount = owner.updateCount + 1;
        // Redraws only when progress has risen by at least 5 since the last redraw. With
        // lastProgress at -5: 0 passes (0-5 >= -5), 3 is skipped (-2 < 0), and 5 passes (0 >= 0).
        if ((progress - 5) >= owner.lastProgress) {
            owner.updateProgress(progress);
            owner.lastProgress = progress;
        }
    }

    @Override
    public void onFailure(String message) {
        // 取消通知
        owner.notificationManager.cancel(owner.notificationId);
        owner.downloading = false;
        ToastUtil.show(owner.context.getApplicationContext(), message);
    }
}
