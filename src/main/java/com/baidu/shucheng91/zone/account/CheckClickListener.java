/*
 * Routes clicks on the phone check screen by view id. Back asks for confirmation instead of
 * closing at once, and the help link only makes the local hint visible.
 */
package com.baidu.shucheng91.zone.account;

import android.view.View;

import com.baidu.shucheng.R;
import com.nd.android.pandareaderlib.util.LogUtil;

/** Back, edit the number, ask for a new code, the help line, and next: bind the number (check type 1) or sign in. */
class CheckClickListener implements View.OnClickListener {
    private final CheckPhoneNumberActivity activity;

    CheckClickListener(CheckPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_back) {
            activity.confirmExit();
        } else if (id == R.id.edit_phone) {
            activity.editPhoneNumber();
        } else if (id == R.id.resend_code) {
            activity.resendVerificationCode();
        } else if (id == R.id.question) {
            activity.localHint.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_next) {
            // A checkType of "1" selects binding; any other value, null included, submits a login
            // code.
            if ("1".equals(activity.checkType)) {
                // An exception from binding is logged and is not passed on to the click dispatch.
                try {
                    activity.bindPhoneNumber();
                } catch (Exception e) {
                    LogUtil.error(e);
                }
            } else {
                activity.submitLoginCode();
            }
        }
    }
}
