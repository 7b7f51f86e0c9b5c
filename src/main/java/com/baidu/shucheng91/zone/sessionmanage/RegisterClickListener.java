/*
 * Validates the registration form on tap and stops at the first failed check with a toast. When
 * all checks pass it hands the activity a LoginInfo holding only the account and password.
 */
package com.baidu.shucheng91.zone.sessionmanage;

import android.text.TextUtils;
import android.view.View;

import com.baidu.shucheng.R;
import com.baidu.shucheng.ui.common.ToastUtil;

/** Checks the form (an account, a password of 6 to 16 signs, typed twice alike) and sends the registration. */
class RegisterClickListener implements View.OnClickListener {
    private final UserRegisterActivity activity;

    RegisterClickListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String account = activity.userInput.getText().toString().trim();
        // The account is trimmed but the password is not. Length counts chars, so "abc12" (5)
        // fails on length before the confirmation is compared.
        String password = activity.pwdInput.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showResource(R.string.session_message_91AcountError);
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtil.showResource(R.string.register_password_length_error);
        } else if (!password.equals(activity.confirmPwdInput.getText().toString())) {
            ToastUtil.showResource(R.string.register_password_mismatch);
        } else {
            LoginInfo info = new LoginInfo();
            info.setAccount(account);
            info.setPassword(password);
            activity.submitRegistration(info);
        }
    }
}
