package com.baidu.shucheng91.util.tracker;

import android.os.SystemClock;

/** Process-level start marker for activity timing. */
public final class ActivityTracker {
    private static long startTime;

    private ActivityTracker() {
    }

    public static void onCreate() {
        startTime = SystemClock.elapsedRealtime();
    }

    public static long getStartTime() {
        return startTime;
    }

    /** "night" or "day": the look the screens are drawn with now. */
    public static String getThemeKey() {
        return com.baidu.shucheng91.setting.AppSettings.getInstance().isNightMode() ? "night" : "day";
    }

    private static int resumedCount;

    /** A screen came to the front; the app is in front while more have resumed than paused. */
    public static synchronized void onResumed() {
        resumedCount++;
    }

    public static synchronized void onPaused() {
        if (resumedCount > 0) {
            resumedCount--;
        }
    }

    public static synchronized boolean isForeground() {
        return resumedCount > 0;
    }

    /** A screen is gone: it leaves the activity stack. */
    public static void onDestroy(android.app.Activity activity) {
        com.baidu.shucheng91.common.ActivityStack.removeActivity(activity);
    }
}
