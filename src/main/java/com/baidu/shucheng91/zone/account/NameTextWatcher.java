package com.baidu.shucheng91.zone.account;

import android.text.Editable;
import android.text.TextWatcher;

/** Saving is enabled once the name differs from the one the page started with. */
class NameTextWatcher implements TextWatcher {
    private final EditNameActivity activity;

    NameTextWatcher(EditNameActivity activity) {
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
        activity.submitButton.setEnabled(activity.isNameChanged());
    }
}
