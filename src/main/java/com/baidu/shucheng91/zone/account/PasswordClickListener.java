package com.baidu.shucheng91.zone.account;

import android.view.View;

import com.baidu.shucheng.R;
import com.nd.android.pandareaderlib.util.LogUtil;

/** Back closes the screen once the keyboard is down; the button sends the new password. */
class PasswordClickListener implements View.OnClickListener {
    private final EditPasswordActivity activity;

    PasswordClickListener(EditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_back) {
            activity.hideKeyboard();
        } else if (v.getId() == R.id.btn_login) {
            try {
                activity.submitPassword();
            } catch (Exception e) {
                LogUtil.error(e);
            }
        }
    }
}
