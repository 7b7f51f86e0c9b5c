package com.baidu.shucheng91.zone.account;

import android.text.Editable;

import com.baidu.shucheng91.common.view.AfterTextWatcher;

/** Next is enabled for a code that was typed and is not the one that just failed. */
class CodeWatcher extends AfterTextWatcher {
    private final CheckPhoneNumberActivity activity;

    CodeWatcher(CheckPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String code = s.toString();
        activity.nextButton.setEnabled(code.length() > 0 && !code.equals(activity.lastCode));
    }
}
