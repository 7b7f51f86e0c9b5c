package app.core.util.device;

import android.app.ActivityManager;
import android.content.Context;

/** Facts about the device the app runs on. */
public final class DeviceHelper {
    private DeviceHelper() {
    }

    /** True on a low-memory device, where listening and downloading are not offered. */
    public static boolean isRestrictedMode(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }
}
