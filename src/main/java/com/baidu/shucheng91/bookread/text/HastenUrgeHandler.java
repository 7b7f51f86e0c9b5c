package com.baidu.shucheng91.bookread.text;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.ToastUtil;

/** The answer of an urge: on success the info is loaded again, otherwise the failure shows. */
class HastenUrgeHandler extends Handler {
    private final HastenActivity activity;

    HastenUrgeHandler(HastenActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideWaiting();
        NdResultData result = (NdResultData) msg.obj;
        if (result != null && result.resultState == 10000) {
            ToastUtil.show(R.string.hasten_urge_success, 0);
            activity.showWaiting(false, 1);
            new HastenLoadThread(activity).start();
        } else if (result != null && result.errMsg != null && result.errMsg.length() > 0) {
            ToastUtil.showToast(result.errMsg);
        } else {
            ToastUtil.show(R.string.comment_send_fail, 0);
        }
    }
}
