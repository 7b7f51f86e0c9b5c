package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng.R;

/** The answer of a ticket send: on success the form is loaded again (new balance and count). */
class TicketSendHandler extends SendResultHandler {
    private final TicketActivity activity;

    TicketSendHandler(TicketActivity activity) {
        super(activity, R.string.ticket_success);
        this.activity = activity;
    }

    @Override
    void onAnswer() {
        activity.startTime = 0;
    }

    @Override
    void onSent() {
        activity.refreshHandler.sendEmptyMessage(0);
    }
}
