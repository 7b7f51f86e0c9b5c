package com.baidu.shucheng91.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times as the shelf shows them. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** "yyyy-MM-dd HH:mm" of a time in ms; empty for 0 (no time known). */
    public static String formatTime(long millis) {
        if (millis <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
