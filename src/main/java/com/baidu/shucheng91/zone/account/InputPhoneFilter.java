/*
 * Activity-stack filter that accepts any phone number input activity; the owner passed to the
 * constructor is not kept.
 */
package com.baidu.shucheng91.zone.account;

import android.app.Activity;

import com.baidu.shucheng91.common.ActivityStack;

/** Finds a phone number screen left open. */
class InputPhoneFilter implements ActivityStack.Filter {
    InputPhoneFilter(Activity owner) {
    }

    @Override
    public boolean accept(Activity activity) {
        return activity instanceof InputPhoneNumberActivity;
    }
}
