/*
 * Handles clicks on the Tencent Weibo row of the share settings screen.
 */
package com.baidu.shucheng91.share;

import android.view.View;

import com.baidu.shucheng91.share.tencent.TencentSession;

/** Unbinds a bound Tencent Weibo account; otherwise signs in through the Tencent SDK. */
class TencentBindListener implements View.OnClickListener {
    final ShareSetActivity activity;

    TencentBindListener(ShareSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any state but unbound counts as bound and is unbound. Binding needs a network; without
        // one the tap does nothing here.
        if (!TencentSession.isUnbound(activity)) {
            activity.tencentSession.unbind();
            activity.notifyShareUpdated();
        } else if (ShareSetActivity.checkNetwork(activity)) {
            activity.tencentSession.bind(activity);
        }
    }
}
