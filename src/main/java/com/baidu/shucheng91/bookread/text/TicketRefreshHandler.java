/*
 * Resets the ticket form on the main thread and starts a fresh info load, whose result reaches
 * TicketInfoHandler and shows the form again.
 */
package com.baidu.shucheng91.bookread.text;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.shucheng.R;

/** Loads the ticket info again; the old choices and message are cleared first. */
class TicketRefreshHandler extends Handler {
    private final TicketActivity activity;

    TicketRefreshHandler(TicketActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.ticketMain != null) {
            ((ViewGroup) activity.ticketMain.findViewById(R.id.layout_coin_item)).removeAllViews();
            ((EditText) activity.ticketMain.findViewById(R.id.ticket_content)).setText("");
        }
        // The stale type views go with the removed rows, and the selection goes back to the first
        // choice.
        activity.typeViews.clear();
        activity.selectedIndex = 0;
        if (!activity.isWaiting()) {
            activity.showWaiting(false, 1);
        }
        // Each refresh starts its own load thread.
        new TicketInfoLoadThread(activity).start();
    }
}
