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
}
