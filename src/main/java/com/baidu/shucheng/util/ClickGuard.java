package com.baidu.shucheng.util;

import android.os.SystemClock;
import android.view.View;

/** Drops a tap that follows the last accepted tap on the same view too quickly. */
public final class ClickGuard {
    private static final long MIN_INTERVAL = 500;
    private static int lastViewId;
    private static long lastClickTime;

    private ClickGuard() {
    }

    public static synchronized boolean isFastClick(View view) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = view.getId() == lastViewId && now - lastClickTime < MIN_INTERVAL;
        if (!fast) {
            lastViewId = view.getId();
            lastClickTime = now;
        }
        return fast;
    }
}
