package com.baidu.shucheng91.util.registry;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Holds the home shell that is running, without keeping it alive. */
public final class ShellRegistry {
    private static final ShellRegistry INSTANCE = new ShellRegistry();
    private WeakReference<Activity> shell = new WeakReference<Activity>(null);

    public static ShellRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity) {
        shell = new WeakReference<Activity>(activity);
    }
}
