/*
 * A null-or-zero-length check: unlike StringUtils.isEmpty, a string of spaces is not empty here.
 */
package com.nd.android.pandareaderlib.util;

/** Text helpers. */
public final class TextUtil {
    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
