package com.baidu.shucheng91.zone.account;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the field lets the next keyboard opening scroll the form again. */
class PhoneTouchListener implements View.OnTouchListener {
    private final InputPhoneNumberActivity activity;

    PhoneTouchListener(InputPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.focusRequested = false;
        return false;
    }
}
