/*
 * Reports the end of a bind or unbind on the share settings screen.
 */
package com.baidu.shucheng91.share;

import android.os.Handler;
import android.os.Message;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.common.ToastUtil;

/** 1: a binding changed, the screen is built again; 0: it failed. */
class ShareSetHandler extends Handler {
    final ShareSetActivity activity;

    ShareSetHandler(ShareSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The wait state ends either way; recreate rebuilds the screen so it shows the new
        // binding, and any what other than 1 shows a failure toast.
        activity.hideWaiting();
        if (msg.what == 1) {
            activity.recreate();
        } else {
            ToastUtil.showToast(activity.getString(R.string.dialog_share_fail_sina));
        }
    }
}
