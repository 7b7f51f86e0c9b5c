/*
 * Forwards the "url" extra of each received broadcast to the activity's refreshUrl.
 */
package com.baidu.shucheng.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/** Reloads CommWebViewActivity's page with the broadcast's "url". */
class RefreshReceiver extends BroadcastReceiver {
    final CommWebViewActivity activity;

    RefreshReceiver(CommWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("url");
        // An absent or empty extra is ignored, which leaves the current page as it is.
        if (!TextUtils.isEmpty(url)) {
            activity.refreshUrl(url);
        }
    }
}
