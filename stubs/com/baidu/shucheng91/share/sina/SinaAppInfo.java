package com.baidu.shucheng91.share.sina;

import android.app.Activity;

/** Stand-in for the Weibo SDK's app info (SDK not served): the calling app's package name. */
public class SinaAppInfo {
    public final String packageName;

    private SinaAppInfo(String packageName) {
        this.packageName = packageName;
    }

    public static SinaAppInfo fromActivity(Activity activity) {
        return new SinaAppInfo(activity.getPackageName());
    }
}
