package com.baidu.shucheng91.zone.sessionmanage;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's action key in the password field goes on to the confirmation field. */
class PwdEditorActionListener implements TextView.OnEditorActionListener {
    private final UserRegisterActivity activity;

    PwdEditorActionListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.confirmPwdInput.requestFocus();
        return true;
    }
}
