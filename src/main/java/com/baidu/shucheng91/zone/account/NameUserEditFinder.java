package com.baidu.shucheng91.zone.account;

import android.app.Activity;

import com.baidu.shucheng91.common.ActivityStack;

/** Finds the profile page the name was edited from. */
class NameUserEditFinder implements ActivityStack.Filter {
    NameUserEditFinder(Activity owner) {
    }

    @Override
    public boolean accept(Activity activity) {
        return activity instanceof NewUserEditActivity;
    }
}
