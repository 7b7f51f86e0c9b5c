package com.baidu.shucheng91.zone.sessionmanage;

import android.text.Editable;
import android.widget.EditText;

import com.baidu.shucheng91.common.view.AfterTextWatcher;

/** A password takes letters, digits and signs only: anything else typed is taken out again and the user told. */
class PwdTextWatcher extends AfterTextWatcher {
    private final UserRegisterActivity activity;
    private final EditText input;

    PwdTextWatcher(UserRegisterActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = s.length() - 1; i >= 0; i--) {
            char c = s.charAt(i);
            if (c <= ' ' || c > '~') {
                s.delete(i, i + 1);
                i = Math.min(i, s.length());
                activity.handler.sendEmptyMessage(RegisterHandler.BAD_CHAR);
            }
        }
    }
}
