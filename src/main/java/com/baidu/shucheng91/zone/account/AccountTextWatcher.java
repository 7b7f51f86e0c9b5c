package com.baidu.shucheng91.zone.account;

import android.text.Editable;

import com.baidu.shucheng91.common.view.AfterTextWatcher;

/** Sign-in is enabled once account and password are both typed. */
class AccountTextWatcher extends AfterTextWatcher {
    private final ChangeAccountActivity activity;

    AccountTextWatcher(ChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.loginButton.setEnabled(activity.isInputComplete());
    }
}
