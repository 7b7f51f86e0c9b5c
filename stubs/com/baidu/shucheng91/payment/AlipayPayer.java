package com.baidu.shucheng91.payment;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the Alipay payment SDK bridge (not served): no payment is made; every request is
 * answered on the handler with Alipay's "payment failed" status, so nothing counts as paid.
 */
public class AlipayPayer {

    public static final int MSG_PAY_RESULT = 1;
    public static final String STATUS_PAID = "resultStatus={9000}";
    static final String STATUS_FAILED = "resultStatus={4000}";

    public boolean pay(String payInfo, Handler handler, Activity activity) {
        handler.obtainMessage(MSG_PAY_RESULT, STATUS_FAILED).sendToTarget();
        return false;
    }
}
