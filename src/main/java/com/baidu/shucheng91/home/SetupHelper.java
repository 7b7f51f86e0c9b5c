package com.baidu.shucheng91.home;

import android.content.Context;

import com.baidu.shucheng91.ApplicationInit;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

/** The first run's setup: the app's folders are made, then setup counts as done. */
final class SetupHelper {
    private SetupHelper() {
    }

    static void start() {
        PathUtils.getRootDir();
        ApplicationInit.appContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putBoolean("setup_done", true).apply();
    }
}
