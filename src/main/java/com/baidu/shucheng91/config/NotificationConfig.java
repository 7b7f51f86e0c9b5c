package com.baidu.shucheng91.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.shucheng91.util.DensityUtil;

/** Test mode of the reminders: short eye-strain times and a short "come back" interval. */
public final class NotificationConfig {
    private static final NotificationConfig INSTANCE = new NotificationConfig();

    public static NotificationConfig getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return DensityUtil.getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public boolean isTestEnabled() {
        return prefs().getBoolean("notification_test", false);
    }

    /** The same switch as isTestEnabled. */
    public boolean isDebugEnabled() {
        return isTestEnabled();
    }

    /** The reminder interval in test mode, ms. */
    public long getTestInterval() {
        return prefs().getLong("notification_test_interval", 5 * 60 * 1000L);
    }
}
