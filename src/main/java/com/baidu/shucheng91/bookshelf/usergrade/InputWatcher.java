package com.baidu.shucheng91.bookshelf.usergrade;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.shucheng.R;

/** Send is enabled only while there is text. */
class InputWatcher implements TextWatcher {

    private final SmsDetailActivity activity;

    InputWatcher(SmsDetailActivity activity) {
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
        activity.findViewById(R.id.btn_send).setEnabled(s.toString().trim().length() > 0);
    }
}
