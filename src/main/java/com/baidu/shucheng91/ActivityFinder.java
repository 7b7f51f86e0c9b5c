package com.baidu.shucheng91;

import android.app.Activity;

import com.baidu.shucheng91.common.ActivityStack;

/** Finds another live activity of the same reading type as the given one. */
class ActivityFinder implements ActivityStack.Filter {
    private final BaseActivity activity;

    ActivityFinder(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(Activity other) {
        return other != activity && other instanceof BaseActivity
                && ((BaseActivity) other).getActivityType() == activity.getActivityType();
    }
}
