/*
 * A click closes the jump panel through the reader's menu action 11.
 */
package com.baidu.shucheng91.bookread.ndb;

import android.view.View;

/** Closes the jump panel. */
class CancelClickListener implements View.OnClickListener {
    private final MagazineActivity activity;

    CancelClickListener(MagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ItemClickListener runs the same action before it jumps.
        activity.handleMenuAction(11);
    }
}
