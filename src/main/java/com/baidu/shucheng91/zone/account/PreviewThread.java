/*
 * Click listener that hides the soft keyboard from both the name and the password fields of the
 * edit-account activity, whichever view was clicked.
 */
package com.baidu.shucheng91.zone.account;

import android.view.View;

import com.baidu.shucheng91.util.DensityUtil;

/** A tap beside the fields closes the keyboard. */
class PreviewThread implements View.OnClickListener {
    private final EditAccountActivity activity;

    PreviewThread(EditAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DensityUtil.hideSoftInput(activity.nameInput);
        DensityUtil.hideSoftInput(activity.pwdInput);
    }
}
