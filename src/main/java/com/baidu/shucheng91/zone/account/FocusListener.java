/*
 * Hides the soft keyboard from the code field once it loses focus, except while the activity's
 * panelScrolled flag is set.
 */
package com.baidu.shucheng91.zone.account;

import android.view.View;

import com.baidu.shucheng91.util.DensityUtil;

/** The keyboard goes when the code field loses the focus. */
class FocusListener implements View.OnFocusChangeListener {
    private final CheckPhoneNumberActivity activity;

    FocusListener(CheckPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus, or losing it while panelScrolled is set, changes nothing.
        if (!hasFocus && !activity.panelScrolled) {
            DensityUtil.hideSoftInput(v);
        }
    }
}
