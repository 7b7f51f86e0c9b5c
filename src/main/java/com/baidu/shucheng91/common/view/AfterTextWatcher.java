package com.baidu.shucheng91.common.view;

import android.text.TextWatcher;

/** A TextWatcher that only acts after the text changed. */
public abstract class AfterTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
