package com.baidu.shucheng91.common.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Cuts what is typed into an input field beyond maxLength characters. */
public class LengthLimitWatcher implements TextWatcher {
    private final EditText input;
    private final int maxLength;

    public LengthLimitWatcher(EditText input, int maxLength) {
        this.input = input;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
            input.setSelection(maxLength);
        }
    }
}
