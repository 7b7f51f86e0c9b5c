package com.baidu.shucheng91.common;

import android.app.Activity;
import android.view.WindowManager;

/** The reading window's brightness, 0-255 as on the brightness slider. */
public final class BrightnessUtils {
    private BrightnessUtils() {
    }

    /** A negative value hands the brightness back to the system. */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.max(1, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
