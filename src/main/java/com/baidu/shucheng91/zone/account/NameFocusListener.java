/*
 * Hides the soft keyboard from the name field when it loses focus, unless the name activity's
 * focusRequested flag is set.
 */
package com.baidu.shucheng91.zone.account;

import android.view.View;

import com.baidu.shucheng91.util.DensityUtil;

/** The keyboard goes when the name field loses the focus. */
class NameFocusListener implements View.OnFocusChangeListener {
    private final EditNameActivity activity;

    NameFocusListener(EditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // While focusRequested is set, a focus loss keeps the keyboard open.
        if (!hasFocus && !activity.focusRequested) {
            DensityUtil.hideSoftInput(v);
        }
    }
}
