package com.baidu.shucheng91.zone.account;

import android.text.Editable;
import android.text.TextWatcher;

/** Sign-in is enabled once account and password are both typed. */
class PasswordTextWatcher implements TextWatcher {
    private final ChangeAccountActivity activity;

    PasswordTextWatcher(ChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.loginButton.setEnabled(activity.isInputComplete());
    }
}
