package com.baidu.shucheng91;

import android.app.Activity;

/** Stand-in for the stats SDK's page-view reporting (not in this build): it reports nothing. */
public class PageStatistics {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onEvent(Activity activity, int id, String label) {
    }

    public static void prepare(Activity activity) {
    }

    public static void start(Activity activity) {
    }

    public static void onExit() {
    }
}
