/*
 * Click listener that hides the soft keyboard from both password fields of the password activity,
 * old first and then new, since either may hold it.
 */
package com.baidu.shucheng91.zone.account;

import android.view.View;

import com.baidu.shucheng91.util.DensityUtil;

/** A tap beside the fields closes the keyboard. */
class PasswordPanelClickListener implements View.OnClickListener {
    private final EditPasswordActivity activity;

    PasswordPanelClickListener(EditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DensityUtil.hideSoftInput(activity.oldPwdInput);
        DensityUtil.hideSoftInput(activity.newPwdInput);
    }
}
