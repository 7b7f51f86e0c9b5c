package com.baidu.shucheng91;

import android.app.Activity;

import com.baidu.shucheng91.common.ActivityStack;

/** Accepts a live activity other than the one closing. */
class ExitCheck implements ActivityStack.Filter {
    private final BaseActivity activity;

    ExitCheck(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(Activity other) {
        return other != activity && !other.isFinishing();
    }
}
