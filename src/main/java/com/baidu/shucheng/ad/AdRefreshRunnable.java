/*
 * Posted by AdChangeReceiver, it asks the ad view to refresh with refreshKeepStatus(false).
 */
package com.baidu.shucheng.ad;

class AdRefreshRunnable implements Runnable {
    final AdChangeReceiver receiver;

    AdRefreshRunnable(AdChangeReceiver adChangeReceiver) {
        this.receiver = adChangeReceiver;
    }

    @Override
    public void run() {
        receiver.view.refreshKeepStatus(false);
    }
}
