package com.baidu.shucheng91.zone.account;

import android.app.Activity;

import com.baidu.shucheng91.common.ActivityStack;

/** Finds the account choice screen the sign-in started from. */
class ResultActivityFilter implements ActivityStack.Filter {
    ResultActivityFilter(Activity owner) {
    }

    @Override
    public boolean accept(Activity activity) {
        return activity instanceof NewChangeAccountActivity;
    }
}
