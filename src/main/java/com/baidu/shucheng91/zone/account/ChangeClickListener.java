/*
 * Routes clicks on the sign-in form to the activity by view id; ids it does not know do nothing.
 */
package com.baidu.shucheng91.zone.account;

import android.content.Intent;
import android.view.View;

import com.baidu.shucheng.R;

/** Back, the phone check for the account typed, a Baidu or 91 account instead, and the sign-in itself. */
class ChangeClickListener implements View.OnClickListener {
    private final ChangeAccountActivity activity;

    ChangeClickListener(ChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_back) {
            // Back does not call finish here; it only calls hideKeyboard.
            activity.hideKeyboard();
        } else if (id == R.id.hint) {
            activity.startPhoneCheckWithAccount();
        } else if (id == R.id.login_baidu) {
            BaiduPassport.login(activity);
        } else if (id == R.id.login_91) {
            // The 91 button opens a separate login screen, while the account-kind screen reuses
            // ChangeAccountActivity for it.
            activity.startActivity(new Intent(activity, Account91LoginActivity.class));
        } else if (id == R.id.btn_login) {
            activity.login();
        }
    }
}
