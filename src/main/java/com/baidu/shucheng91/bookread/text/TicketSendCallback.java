package com.baidu.shucheng91.bookread.text;

/** The answer of a ticket send goes to the screen's sendHandler (null on failure). */
class TicketSendCallback extends CommentActionListener {

    TicketSendCallback(TicketActivity activity) {
        super(activity.sendHandler);
    }
}
