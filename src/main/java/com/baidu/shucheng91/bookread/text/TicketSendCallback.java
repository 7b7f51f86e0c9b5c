package com.baidu.shucheng91.bookread.text;

import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;

/** The answer of a ticket send goes to the screen's sendHandler (null on failure). */
class TicketSendCallback implements PullListener<NdResultData> {
    private final TicketActivity activity;

    TicketSendCallback(TicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPulled(int id, NdResultData data, PullRequest request) {
        activity.sendHandler.obtainMessage(0, data).sendToTarget();
    }

    @Override
    public void onError(int id, int what, PullRequest request) {
        activity.sendHandler.obtainMessage(0, null).sendToTarget();
    }
}
