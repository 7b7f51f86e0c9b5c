package com.baidu.shucheng.ui.frame;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.util.WaitingDialog;

/** Base of the new-home activities: a support FragmentActivity kept in the ActivityStack. */
public class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.add(this);
    }

    private WaitingDialog waiting;

    /** Which screen this is; subclasses name theirs. */
    public com.baidu.shucheng91.ActivityType getActivityType() {
        return null;
    }

    public WaitingDialog getWaiting() {
        if (waiting == null) {
            waiting = new WaitingDialog(this);
        }
        return waiting;
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    /** Runs the task on a worker thread; it posts its UI work back itself. */
    public void runInBackground(Runnable task) {
        new Thread(task).start();
    }

    public void showWaiting() {
        getWaiting().show(0);
    }

    /** Shows the waiting box after delay ms; cancelable lets back close it. */
    public void showWaiting(boolean cancelable, int delay) {
        getWaiting().setCancelable(cancelable).show(delay);
    }

    public void hideWaiting() {
        if (waiting != null) {
            waiting.dismiss();
        }
    }

    private long lastBackTime;

    /** False for a back press within 300 ms of the last one. */
    public boolean canGoBack() {
        long now = android.os.SystemClock.uptimeMillis();
        boolean ok = now - lastBackTime > 300;
        lastBackTime = now;
        return ok;
    }
}
