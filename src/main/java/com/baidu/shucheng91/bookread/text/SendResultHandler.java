package com.baidu.shucheng91.bookread.text;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.common.ToastUtil;

/** The answer of a send: on success its note shows and onSent runs, otherwise the server's message (or a failure note). */
abstract class SendResultHandler extends Handler {
    private final BaseActivity activity;
    private final int successText;

    SendResultHandler(BaseActivity activity, int successText) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.successText = successText;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideWaiting();
        onAnswer();
        NdResultData result = (NdResultData) msg.obj;
        if (result != null && result.resultState == 10000) {
            ToastUtil.show(successText, 0);
            onSent();
        } else {
            ToastUtil.showMessage(result == null ? null : result.errMsg, R.string.comment_send_fail);
        }
    }

    /** Runs first, once the waiting note is gone. */
    void onAnswer() {
    }

    abstract void onSent();
}
