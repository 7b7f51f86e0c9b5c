package com.baidu.shucheng91.bookshelf.synchro;

import android.app.Activity;

import com.baidu.shucheng91.ActivityType;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.common.ActivityStack;

/** Finds the bookshelf under the sync screen, which takes a skin change too. */
class SkinCallback implements ActivityStack.Filter {
    private final Activity activity;

    SkinCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(Activity a) {
        return a != activity && a instanceof BaseActivity && ((BaseActivity) a).getActivityType() == ActivityType.bookshelf;
    }
}
