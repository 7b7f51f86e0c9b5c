package com.baidu.shucheng91.zone.account;

import android.view.View;

/** Remembers which password field the user chose, to give it the focus back after a scroll. */
class NewPwdFocusListener implements View.OnFocusChangeListener {
    private final EditPasswordActivity activity;

    NewPwdFocusListener(EditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !activity.focusRequested) {
            activity.focusOnOldPwd = false;
        }
    }
}
