package com.baidu.shucheng91.bookread;

import android.os.SystemClock;

/** Marks the stretch the app is used in: started on entering it, stopped on leaving. */
public final class BookReadManager {
    private static long startTime = -1;

    private BookReadManager() {
    }

    public static synchronized boolean isStarted() {
        return startTime >= 0;
    }

    public static synchronized void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public static synchronized void stop() {
        startTime = -1;
    }
}
