package com.baidu.shucheng91.zone.account;

import android.text.Editable;

import com.baidu.shucheng91.common.view.AfterTextWatcher;

/** Saving is enabled once the name differs from the one the page started with. */
class NameTextWatcher extends AfterTextWatcher {
    private final EditNameActivity activity;

    NameTextWatcher(EditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.submitButton.setEnabled(activity.isNameChanged());
    }
}
