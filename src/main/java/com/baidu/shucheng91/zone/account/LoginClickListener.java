package com.baidu.shucheng91.zone.account;

import android.view.View;

import com.baidu.shucheng.R;

/** Back closes the screen once the keyboard is down; the button signs in. */
class LoginClickListener implements View.OnClickListener {
    private final Account91LoginActivity activity;

    LoginClickListener(Account91LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_back) {
            activity.hideKeyboard();
        } else if (v.getId() == R.id.btn_login) {
            activity.login();
        }
    }
}
