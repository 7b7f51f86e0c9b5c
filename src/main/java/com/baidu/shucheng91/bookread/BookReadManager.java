package com.baidu.shucheng91.bookread;

import android.os.SystemClock;

/** Times how long the app is used in one stretch: started on entering it, stopped on leaving. */
public final class BookReadManager {
    private static long startTime = -1;
    private static long totalTime;

    private BookReadManager() {
    }

    public static synchronized boolean isStarted() {
        return startTime >= 0;
    }

    public static synchronized void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public static synchronized void stop() {
        if (startTime >= 0) {
            totalTime += SystemClock.elapsedRealtime() - startTime;
            startTime = -1;
        }
    }

    /** Milliseconds counted so far, the running stretch included. */
    public static synchronized long getTotalTime() {
        return totalTime + (startTime >= 0 ? SystemClock.elapsedRealtime() - startTime : 0);
    }
}
