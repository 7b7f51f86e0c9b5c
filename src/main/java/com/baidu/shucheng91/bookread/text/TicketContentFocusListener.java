package com.baidu.shucheng91.bookread.text;

import android.view.View;

import com.baidu.shucheng91.util.DensityUtil;

/** The message field brings up the soft keyboard when it gets the focus. */
class TicketContentFocusListener implements View.OnFocusChangeListener {
    private final TicketActivity activity;

    TicketContentFocusListener(TicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            DensityUtil.showSoftInput(v);
        }
    }
}
