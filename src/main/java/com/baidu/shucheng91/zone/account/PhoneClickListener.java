package com.baidu.shucheng91.zone.account;

import android.view.View;

import com.baidu.shucheng.R;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.util.PhoneNumberUtil;

/** Back closes the screen; next asks the server for a code sent to the number typed, when it is a phone number. */
class PhoneClickListener implements View.OnClickListener {
    private final InputPhoneNumberActivity activity;

    PhoneClickListener(InputPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_back) {
            activity.hideKeyboard();
        } else if (v.getId() == R.id.btn_next) {
            String number = activity.phoneInput.getText().toString().trim();
            if (PhoneNumberUtil.isPhoneNumber(number)) {
                activity.requestVerificationCode(number);
            } else {
                ToastUtil.showResource(R.string.phone_number_error);
            }
        }
    }
}
