/*
 * Enables the next button while the phone field holds non-blank text; spaces alone count as empty
 * because the text is trimmed before the length check.
 */
package com.baidu.shucheng91.zone.account;

import android.text.Editable;

import com.baidu.shucheng91.common.view.AfterTextWatcher;

/** Next is enabled while the field holds something. */
class PhoneTextWatcher extends AfterTextWatcher {
    private final InputPhoneNumberActivity activity;

    PhoneTextWatcher(InputPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, "  " trims to length 0 and disables the button.
        activity.nextButton.setEnabled(s.toString().trim().length() > 0);
    }
}
