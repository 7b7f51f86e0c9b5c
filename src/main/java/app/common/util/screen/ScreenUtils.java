/*
 * Returns the display width in pixels, as the Context's resources report it.
 */
package app.common.util.screen;

import android.content.Context;

/** The screen's size in pixels. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
