/*
 * Hides the soft keyboard from the phone field when it loses focus, unless the phone activity's
 * focusRequested flag is set.
 */
package com.baidu.shucheng91.zone.account;

import android.view.View;

import com.baidu.shucheng91.util.DensityUtil;

/** The keyboard goes when the phone field loses the focus. */
class PhoneFocusListener implements View.OnFocusChangeListener {
    private final InputPhoneNumberActivity activity;

    PhoneFocusListener(InputPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The flag is cleared by a touch on the field and when a scroll ends.
        if (!hasFocus && !activity.focusRequested) {
            DensityUtil.hideSoftInput(v);
        }
    }
}
