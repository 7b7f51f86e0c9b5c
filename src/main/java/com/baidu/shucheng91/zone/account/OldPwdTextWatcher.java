package com.baidu.shucheng91.zone.account;

import android.text.Editable;

import com.baidu.shucheng91.common.view.AfterTextWatcher;

/** The button is enabled once the passwords needed are typed. */
class OldPwdTextWatcher extends AfterTextWatcher {
    private final EditPasswordActivity activity;

    OldPwdTextWatcher(EditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.submitButton.setEnabled(activity.isInputComplete());
    }
}
