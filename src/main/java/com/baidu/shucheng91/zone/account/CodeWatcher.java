package com.baidu.shucheng91.zone.account;

import android.text.Editable;
import android.text.TextWatcher;

/** Next is enabled for a code that was typed and is not the one that just failed. */
class CodeWatcher implements TextWatcher {
    private final CheckPhoneNumberActivity activity;

    CodeWatcher(CheckPhoneNumberActivity activity) {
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
        String code = s.toString();
        activity.nextButton.setEnabled(code.length() > 0 && !code.equals(activity.lastCode));
    }
}
