/*
 * One listener per ticket-count choice: a tap records its index on the activity, redraws the
 * selection, and sets the message field's hint from ticketHints at that index.
 */
package com.baidu.shucheng91.bookread.text;

import android.view.View;
import android.widget.EditText;

/** Picks a ticket count; the message hint becomes that choice's hint. */
class TicketTypeClickListener implements View.OnClickListener {
    private final TicketActivity activity;
    private final int index;
    private final EditText content;

    TicketTypeClickListener(TicketActivity activity, int index, EditText content) {
        this.activity = activity;
        this.index = index;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        activity.selectedIndex = index;
        activity.updateTypeSelection();
        // index must be a valid position in ticketHints.
        content.setHint(activity.ticketHints[index]);
    }
}
