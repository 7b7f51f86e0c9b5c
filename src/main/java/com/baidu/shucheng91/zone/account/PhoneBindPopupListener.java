package com.baidu.shucheng91.zone.account;

import android.view.View;

/** The "number already bound" popup's button closes it, leaving the number to be changed. */
class PhoneBindPopupListener implements View.OnClickListener {
    private final InputPhoneNumberActivity activity;

    PhoneBindPopupListener(InputPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.bindingDialog != null) {
            activity.bindingDialog.dismiss();
        }
        activity.phoneInput.requestFocus();
    }
}
