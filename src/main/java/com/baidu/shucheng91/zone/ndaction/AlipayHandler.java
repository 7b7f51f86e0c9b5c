package com.baidu.shucheng91.zone.ndaction;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.shucheng.R;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.payment.AlipayPayer;

/** Takes Alipay's answer to a "callalixpay" action; anything but the paid status is reported as failed. */
class AlipayHandler extends Handler {

    private final CallAlipayNdAction action;

    AlipayHandler(CallAlipayNdAction action) {
        super(Looper.getMainLooper());
        this.action = action;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != AlipayPayer.MSG_PAY_RESULT) {
            return;
        }
        String status = String.valueOf(msg.obj);
        if (status.contains(AlipayPayer.STATUS_PAID)) {
            if (action.webView != null) {
                action.webView.reload();
            }
        } else {
            ToastUtil.show(R.string.i91pay_alipay_pay_fail);
        }
    }
}
