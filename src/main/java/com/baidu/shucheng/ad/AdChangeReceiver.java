/*
 * Listens for a broadcast and posts an AdRefreshRunnable onto the ad view, so the ad refresh runs
 * on that view's UI thread.
 */
package com.baidu.shucheng.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AdChangeReceiver extends BroadcastReceiver {
    final BookAdView view;

    AdChangeReceiver(BookAdView bookAdView) {
        this.view = bookAdView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        view.post(new AdRefreshRunnable(this));
    }
}
