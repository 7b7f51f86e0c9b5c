package com.nd.android.pandareaderlib.util;

import android.content.Context;

/** Whether the app version that last ran is this one; the shelf stores it after a new version first starts. */
public final class VersionChecker {
    private VersionChecker() {
    }

    public static boolean isSameVersion(String version) {
        Context context = AppEnvironment.getContext();
        return context != null && version.equals(context.getSharedPreferences("setting", 0).getString("version", null));
    }

    public static void saveVersion(Context context, String version) {
        context.getSharedPreferences("setting", 0).edit().putString("version", version).apply();
    }
}
