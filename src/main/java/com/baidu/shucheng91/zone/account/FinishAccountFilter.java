package com.baidu.shucheng91.zone.account;

import android.app.Activity;

import com.baidu.shucheng91.common.ActivityStack;

/** Finds the sign-in screen the 91 account screen was opened from. */
class FinishAccountFilter implements ActivityStack.Filter {
    FinishAccountFilter(Activity owner) {
    }

    @Override
    public boolean accept(Activity activity) {
        return activity instanceof ChangeAccountActivity;
    }
}
