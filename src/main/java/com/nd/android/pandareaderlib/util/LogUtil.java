/*
 * Forwards each call to the matching Logger method; debug uses the Throwable overload for
 * exceptions and otherwise logs String.valueOf, so null becomes "null".
 */
package com.nd.android.pandareaderlib.util;

/** The library's short log calls, written through Logger. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void debug(Object value) {
        if (value instanceof Throwable) {
            Logger.debug((Throwable) value);
        } else {
            Logger.debug(String.valueOf(value));
        }
    }

    public static void error(Throwable t) {
        Logger.error(t);
    }

    public static void error(String message) {
        Logger.error(message);
    }

    public static void warn(Throwable t) {
        Logger.warn(t);
    }
}
