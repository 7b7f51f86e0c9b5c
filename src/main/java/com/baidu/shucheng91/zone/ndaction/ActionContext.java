package com.baidu.shucheng91.zone.ndaction;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** The main-thread handler through which an action reports back to the screen that dispatched it. */
public class ActionContext extends Handler {

    private final WeakReference<Activity> activity;

    public ActionContext(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<Activity>(activity);
    }

    public Activity getActivity() {
        return activity.get();
    }
}
