package com.nd.android.pandareaderlib.util;

/** String helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null, "" and blank strings. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
