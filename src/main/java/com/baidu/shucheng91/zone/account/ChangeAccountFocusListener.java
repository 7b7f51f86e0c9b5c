package com.baidu.shucheng91.zone.account;

import android.view.View;

/** Remembers that the user chose the account field, to give it the focus back after a scroll. */
class ChangeAccountFocusListener implements View.OnFocusChangeListener {
    private final ChangeAccountActivity activity;

    ChangeAccountFocusListener(ChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !activity.inputPanelShown) {
            activity.accountFocused = true;
        }
    }
}
