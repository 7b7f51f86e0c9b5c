package com.baidu.shucheng.ui.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

/**
 * Runs on the "update_app" thread: records the installed version code (APPINFO/versionCode) for
 * the update check, then ends the thread.
 */
class BackKeyListener implements Runnable {
    final MainActivity activity;

    BackKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            int version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            activity.getSharedPreferences("APPINFO", Context.MODE_PRIVATE).edit().putInt("versionCode", version).commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Looper looper = Looper.myLooper();
        if (looper != null && looper != Looper.getMainLooper()) {
            looper.quitSafely();
        }
    }
}
