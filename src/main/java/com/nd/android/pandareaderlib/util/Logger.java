/*
 * Each public method passes a level and a message to print, which drops messages below the set
 * level, maps the level to an android.util.Log priority and writes one entry under a fixed tag,
 * with the stack trace appended when a Throwable is given.
 */
package com.nd.android.pandareaderlib.util;

import android.util.Log;

/** The library's log: levels are bits, setLevel(n) keeps messages of level n and above. */
public final class Logger {
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 4;
    public static final int WARN = 8;
    public static final int ERROR = 16;
    private static final String TAG = "pandareader";
    private static int level = VERBOSE;

    private Logger() {
    }

    public static void setLevel(int minLevel) {
        level = minLevel;
    }

    private static void print(int lvl, String msg, Throwable t) {
        // The comparison is numeric, so setLevel(WARN) keeps WARN and ERROR, since 8 and 16 are
        // not below 8, and drops INFO, since 4 is.
        if (lvl < level) {
            return;
        }
        // Any value that is not one of the five constants is written at verbose priority.
        int priority = lvl == ERROR ? Log.ERROR : lvl == WARN ? Log.WARN : lvl == INFO ? Log.INFO
                : lvl == DEBUG ? Log.DEBUG : Log.VERBOSE;
        Log.println(priority, TAG, String.valueOf(msg) + (t != null ? "\n" + Log.getStackTraceString(t) : ""));
    }

    public static void error(String msg) {
        print(ERROR, msg, null);
    }

    public static void error(Throwable t) {
        print(ERROR, String.valueOf(t), t);
    }

    public static void warn(Throwable t) {
        print(WARN, String.valueOf(t), t);
    }

    public static void info(String msg) {
        print(INFO, msg, null);
    }

    public static void info(String msg, Throwable t) {
        print(INFO, msg, t);
    }

    public static void debug(String msg) {
        print(DEBUG, msg, null);
    }

    public static void debug(Throwable t) {
        print(DEBUG, String.valueOf(t), t);
    }

    public static void verbose(Throwable t) {
        print(VERBOSE, String.valueOf(t), t);
    }

    public static void trace() {
        // A new Throwable captures the caller's stack, which print appends at debug level.
        print(DEBUG, "trace", new Throwable());
    }

    public static void trace(Throwable t) {
        print(DEBUG, String.valueOf(t), t);
    }
}
