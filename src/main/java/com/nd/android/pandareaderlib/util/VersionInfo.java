package com.nd.android.pandareaderlib.util;

import android.content.Context;

import com.baidu.shucheng91.about.AboutHelper;

/** The app's version name, once it is known (the package's, as the about screen reads it). */
public final class VersionInfo {
    public static String versionName;

    private VersionInfo() {
    }

    public static synchronized void init(Context context) {
        versionName = AboutHelper.getVersionName(context);
    }
}
