package com.baidu.shucheng91.zone.sessionmanage;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** A password takes letters, digits and signs only: anything else typed is taken out again and the user told. */
class PwdTextWatcher implements TextWatcher {
    private final UserRegisterActivity activity;
    private final EditText input;

    PwdTextWatcher(UserRegisterActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = s.length() - 1; i >= 0; i--) {
            char c = s.charAt(i);
            if (c <= ' ' || c > '~') {
                s.delete(i, i + 1);
                activity.handler.sendEmptyMessage(RegisterHandler.BAD_CHAR);
            }
        }
    }
}
