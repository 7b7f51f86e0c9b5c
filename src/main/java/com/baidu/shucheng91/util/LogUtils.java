/*
 * Thin wrappers over android.util.Log under one fixed tag, except error, which takes the caller's
 * tag and throwable.
 */
package com.baidu.shucheng91.util;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "shucheng";

    private LogUtils() {
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
