package com.baidu.shucheng91.home;

import com.baidu.shucheng91.ApplicationInit;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;

/** Clears the temporary files an earlier run left in the app's temp folder, off the main thread. */
final class InitThread extends Thread {
    InitThread(ShuCheng cheng, ApplicationInit app) {
        super("shucheng_init");
    }

    @Override
    public void run() {
        File[] files = new File(PathUtils.getAbsolutePath("/temp")).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
