package com.nd.android.pandareaderlib.util;

/** The library's short log calls, written through Logger. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void e(Throwable t) {
        Logger.e(t);
    }

    public static void e(String message) {
        Logger.e(message);
    }

    public static void debug(String message) {
        Logger.debug(message);
    }
}
