/*
 * Routes every click on the view it is attached to into hiding the soft keyboard of the
 * phone-number screen's input field.
 */
package com.baidu.shucheng91.zone.account;

import android.view.View;

import com.baidu.shucheng91.util.DensityUtil;

/** A tap beside the field closes the keyboard. */
class PhonePanelClickListener implements View.OnClickListener {
    private final InputPhoneNumberActivity activity;

    PhonePanelClickListener(InputPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DensityUtil.hideSoftInput(activity.phoneInput);
    }
}
