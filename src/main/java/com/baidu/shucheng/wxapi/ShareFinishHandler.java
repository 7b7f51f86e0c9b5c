/*
 * Closes screens in two steps. Message 0 finishes the WeChat entry activity and queues message 1
 * for 300 ms later, which then finishes any open ShareActivity through finishShareActivity.
 */
package com.baidu.shucheng.wxapi;

import android.os.Handler;
import android.os.Message;

class ShareFinishHandler extends Handler {
    private static final int FINISH_ACTIVITY = 0;
    private static final int FINISH_SHARE_ACTIVITY = 1;
    
    final WXEntryActivity activity;

    ShareFinishHandler(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case FINISH_ACTIVITY:
                activity.finish();
                // The share screen is closed only after this delay, not together with the entry
                // activity.
                sendEmptyMessageDelayed(FINISH_SHARE_ACTIVITY, 300);
                break;
            case FINISH_SHARE_ACTIVITY:
                activity.finishShareActivity();
                break;
            default:
                break;
        }
    }
}
