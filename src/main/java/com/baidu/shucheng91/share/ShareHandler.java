/*
 * Ends a running share on the menu's screen, using the message sent once the outcome is known.
 */
package com.baidu.shucheng91.share;

import android.os.Handler;
import android.os.Message;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.common.ToastUtil;

/** 1: the share went out, the menu closes; 0: it failed, the menu stays. */
class ShareHandler extends Handler {
    final ShareMenuActivity activity;

    ShareHandler(ShareMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both outcomes clear the wait state and the sharing flag; any what other than 1 counts as
        // a failure.
        activity.hideWaiting();
        activity.shareData.setSharing(false);
        if (msg.what == 1) {
            activity.finish();
        } else {
            ToastUtil.showToast(activity.getString(R.string.wx_share_failed));
        }
    }
}
