/*
 * Background fetch of month-ticket info: builds the URL from the activity's encoded bookId and
 * resType, reads it, parses the bytes, and posts the result to infoHandler, which handles it on
 * the main thread.
 */
package com.baidu.shucheng91.bookread.text;

import com.baidu.netprotocol.RequestMonthTicketInfoNdData;
import com.baidu.shucheng91.UrlConstants;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.data.DataPullover;

/** Reads the book's month-ticket info and hands it (null on failure) to the screen's infoHandler. */
class TicketInfoLoadThread extends Thread {
    private final TicketActivity activity;

    TicketInfoLoadThread(TicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String url = UrlBuilder.build(UrlConstants.URL_TICKET_INFO) + "&resId=" + UrlBuilder.encode(activity.bookId)
                + "&resType=" + UrlBuilder.encode(activity.resType);
        RequestMonthTicketInfoNdData info = null;
        byte[] data = DataPullover.read(url, null);
        if (data != null) {
            try {
                info = new RequestMonthTicketInfoNdData(data);
            } catch (Exception e) {
                // A parse failure counts as a failed read, so the screen closes.
                info = null;
            }
        }
        // Sent on failure too, so the handler still hides the waiting indicator.
        activity.infoHandler.obtainMessage(0, info).sendToTarget();
    }
}
