package com.baidu.shucheng91.zone.account;

import android.text.Editable;
import android.text.TextWatcher;

/** The button is enabled once the passwords needed are typed. */
class NewPwdTextWatcher implements TextWatcher {
    private final EditPasswordActivity activity;

    NewPwdTextWatcher(EditPasswordActivity activity) {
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
        activity.submitButton.setEnabled(activity.isInputComplete());
    }
}
