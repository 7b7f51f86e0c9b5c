package com.baidu.shucheng91.about;

import android.content.Context;
import android.content.pm.PackageManager;

/** The version shown on the about screen, read once from the package and kept until release(). */
public final class AboutHelper {
    private static String versionName;

    public static synchronized String getVersionName(Context context) {
        if (versionName == null) {
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                versionName = "";
            }
        }
        return versionName;
    }

    public static synchronized void release() {
        versionName = null;
    }
}
