/*
 * Forwards a fling-to-exit gesture to the activity's onFlingExitExcute and returns its answer
 * unchanged.
 */
package com.baidu.shucheng91;

import com.baidu.shucheng91.util.FlingExitCallBack;

class FlingExitListener implements FlingExitCallBack {
    private final BaseActivity activity;

    FlingExitListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFlingExit() {
        return activity.onFlingExitExcute();
    }
}
