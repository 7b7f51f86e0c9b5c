/*
 * Runs on the main thread with the info the load thread sends, hides the waiting indicator, then
 * either stores the info on the activity and shows the form, or toasts an error and closes.
 */
package com.baidu.shucheng91.bookread.text;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.netprotocol.RequestMonthTicketInfoNdData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.ToastUtil;

/** With the ticket info loaded the form is shown; without it the screen closes. */
class TicketInfoHandler extends Handler {
    private final TicketActivity activity;

    TicketInfoHandler(TicketActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideWaiting();
        RequestMonthTicketInfoNdData info = (RequestMonthTicketInfoNdData) msg.obj;
        // A null object, which the load thread sends after a failed read or parse, takes the same
        // path as any result state other than 10000.
        if (info == null || info.resultState != 10000) {
            ToastUtil.showMessage(info == null ? null : info.errMsg, R.string.hasten_load_fail);
            activity.finish();
            return;
        }
        activity.ticketInfo = info;
        activity.showTicketMain();
    }
}
