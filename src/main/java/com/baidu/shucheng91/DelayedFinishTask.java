/*
 * Calls the activity's finish(true) when run, for example when posted to a handler.
 */
package com.baidu.shucheng91;

class DelayedFinishTask implements Runnable {
    private final BaseActivity activity;

    DelayedFinishTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish(true);
    }
}
