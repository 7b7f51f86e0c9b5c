package com.baidu.shucheng91.util.tracker;

/** Where the screens report their life: only leaving one (onDestroy) and the look's key matter here. */
public final class ActivityTracker {
    private ActivityTracker() {
    }

    public static void onCreate() {
    }

    /** "night" or "day": the look the screens are drawn with now. */
    public static String getThemeKey() {
        return com.baidu.shucheng91.setting.AppSettings.getInstance().isNightMode() ? "night" : "day";
    }

    /** A screen came to the front or left it; ActivityStack.isAppForeground tells whether the app is in front. */
    public static void onResumed() {
    }

    public static void onPaused() {
    }

    /** A screen is gone: it leaves the activity stack. */
    public static void onDestroy(android.app.Activity activity) {
        com.baidu.shucheng91.common.ActivityStack.removeActivity(activity);
    }
}
