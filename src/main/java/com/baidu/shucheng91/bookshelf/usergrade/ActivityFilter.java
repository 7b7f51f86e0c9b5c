package com.baidu.shucheng91.bookshelf.usergrade;

import android.app.Activity;

import com.baidu.shucheng91.common.ActivityStack;

/** Finds the personal centre in the activity stack. */
class ActivityFilter implements ActivityStack.Filter {

    @Override
    public boolean accept(Activity activity) {
        return activity instanceof UserGradeActivity;
    }
}
