package com.baidu.shucheng91.bookread.vipimage;

import android.os.Handler;
import android.os.Message;

/** The image scrolled past its top (0) or bottom (1): offers the previous or next one. */
class HintHandler extends Handler {
    private final VipImage activity;

    HintHandler(VipImage activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.showJumpTop();
        } else {
            activity.showJumpBottom();
        }
    }
}
