package com.baidu.shucheng91.bookread.text;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.ToastUtil;

/** The answer of a reward: on success the screen closes, otherwise the failure shows. */
class RewardResultHandler extends Handler {
    private final ReWardActivity activity;

    RewardResultHandler(ReWardActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideWaiting();
        activity.lastClickTime = 0;
        NdResultData result = (NdResultData) msg.obj;
        if (result != null && result.resultState == 10000) {
            ToastUtil.show(R.string.reward_success, 0);
            activity.finish();
        } else if (result != null && result.errMsg != null && result.errMsg.length() > 0) {
            ToastUtil.showToast(result.errMsg);
        } else {
            ToastUtil.show(R.string.comment_send_fail, 0);
        }
    }
}
