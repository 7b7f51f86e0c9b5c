/*
 * Click handler for the ticket screen's back control: it hides the soft keyboard for the tapped
 * view, then finishes the given activity.
 */
package com.baidu.shucheng91.bookread.text;

import android.view.View;

import com.baidu.shucheng91.util.DensityUtil;

/** Back: the keyboard goes away and the screen closes. */
class TicketBackClickListener implements View.OnClickListener {
    private final TicketActivity activity;

    TicketBackClickListener(TicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DensityUtil.hideSoftInput(v);
        activity.finish();
    }
}
