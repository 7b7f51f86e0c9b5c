package com.baidu.shucheng91.common.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;


/** Cuts the field's text back to at most maxLength characters. */
public class TextLengthWatcher implements TextWatcher {
    private final EditText field;
    private final int maxLength;

    public TextLengthWatcher(EditText field, int maxLength) {
        this.field = field;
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
            field.setSelection(maxLength);
        }
    }
}
