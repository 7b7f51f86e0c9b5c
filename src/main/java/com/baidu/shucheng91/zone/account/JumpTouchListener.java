package com.baidu.shucheng91.zone.account;

import android.view.View;

/** Remembers that the user chose the name field, to give it the focus back after a scroll. */
class JumpTouchListener implements View.OnFocusChangeListener {
    private final EditAccountActivity activity;

    JumpTouchListener(EditAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !activity.panelScrolled) {
            activity.focusOnName = true;
        }
    }
}
