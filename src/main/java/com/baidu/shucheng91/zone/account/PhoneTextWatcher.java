package com.baidu.shucheng91.zone.account;

import android.text.Editable;
import android.text.TextWatcher;

/** Next is enabled while the field holds something. */
class PhoneTextWatcher implements TextWatcher {
    private final InputPhoneNumberActivity activity;

    PhoneTextWatcher(InputPhoneNumberActivity activity) {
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
        activity.nextButton.setEnabled(s.toString().trim().length() > 0);
    }
}
