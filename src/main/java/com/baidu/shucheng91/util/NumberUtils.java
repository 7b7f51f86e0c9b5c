/*
 * Both parsers trim first, so null throws inside the try and gets the fallback.
 */
package com.baidu.shucheng91.util;

/** Number parsing that gives a default instead of throwing. */
public final class NumberUtils {
    private NumberUtils() {
    }

    public static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isNumber(String s) {
        // Accepts any length, so "99999999999" passes here while parseInt returns def.
        return s != null && s.trim().matches("-?\\d+");
    }
}
