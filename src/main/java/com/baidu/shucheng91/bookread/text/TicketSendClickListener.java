package com.baidu.shucheng91.bookread.text;

import android.view.View;

/** Sends the tickets; a second tap within a second of the last is ignored. */
class TicketSendClickListener implements View.OnClickListener {
    private final TicketActivity activity;

    TicketSendClickListener(TicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - activity.startTime < 1000) {
            return;
        }
        activity.startTime = now;
        activity.sendTicket();
    }
}
