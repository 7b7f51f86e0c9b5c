package com.baidu.shucheng91.bookread.text;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.ToastUtil;
import com.baidu.shucheng91.util.DensityUtil;

/** Ends the send: on success the screen closes, otherwise the server's message (or a failure note) shows. */
class CommentResultHandler extends Handler {
    private final CommentActivity activity;

    CommentResultHandler(CommentActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideWaiting();
        NdResultData result = (NdResultData) msg.obj;
        if (result != null && result.resultState == 10000) {
            ToastUtil.show(R.string.comment_send_success, 0);
            DensityUtil.hideSoftInput(activity.mainView);
            activity.sendHandler.sendEmptyMessageDelayed(2, 200);
        } else if (result != null && result.errMsg != null && result.errMsg.length() > 0) {
            ToastUtil.showToast(result.errMsg);
        } else {
            ToastUtil.show(R.string.comment_send_fail, 0);
        }
    }
}
