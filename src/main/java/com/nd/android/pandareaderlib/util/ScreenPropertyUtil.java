package com.nd.android.pandareaderlib.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

/** Puts back the screen properties a screen changed: orientation and keep-screen-on. */
public final class ScreenPropertyUtil {
    private ScreenPropertyUtil() {
    }

    public static void restore(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
