package com.baidu.shucheng91.zone.account;

import android.view.View;

/** Remembers that the user chose the password field, to give it the focus back after a scroll. */
class ChangePasswordFocusListener implements View.OnFocusChangeListener {
    private final ChangeAccountActivity activity;

    ChangePasswordFocusListener(ChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !activity.inputPanelShown) {
            activity.accountFocused = false;
        }
    }
}
