/*
 * Runs on the main looper and handles message 1, which AppInstaller.install posts after it opens
 * the package installer. It sends the download statistic, then registers the ad with the package
 * receiver so a later install can be matched. Other message codes are ignored.
 */
package com.baidu.dq.advertise.action;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DownloadHandler extends Handler {

    final AppInstaller owner;

    DownloadHandler(AppInstaller owner, Looper mainLooper) {
        super(mainLooper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // 发送下载统计
                AdStatistics.reportDownload(owner.context, owner.adInfo);
                PackageReceiverRegistry.getInstance().getReceiver().addPendingAd(owner.adInfo);
                break;
        }

    }
}
