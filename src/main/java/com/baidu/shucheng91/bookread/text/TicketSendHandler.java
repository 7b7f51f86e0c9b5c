package com.baidu.shucheng91.bookread.text;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.ToastUtil;

/** The answer of a ticket send: on success the form is loaded again (new balance and count). */
class TicketSendHandler extends Handler {
    private final TicketActivity activity;

    TicketSendHandler(TicketActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideWaiting();
        activity.startTime = 0;
        NdResultData result = (NdResultData) msg.obj;
        if (result != null && result.resultState == 10000) {
            ToastUtil.show(R.string.ticket_success, 0);
            activity.refreshHandler.sendEmptyMessage(0);
        } else if (result != null && result.errMsg != null && result.errMsg.length() > 0) {
            ToastUtil.showToast(result.errMsg);
        } else {
            ToastUtil.show(R.string.comment_send_fail, 0);
        }
    }
}
