package com.baidu.shucheng91.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.shucheng91.ApplicationInit;

/** When the shelf asks the server for a newer version ("setting" preferences). */
public final class UpdateRules {
    private UpdateRules() {
    }

    private static SharedPreferences prefs() {
        return ApplicationInit.appContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /** The user turned the automatic check off. */
    public static boolean isCheckDisabled() {
        return !prefs().getBoolean("auto_update_check", true);
    }

    public static void saveLastCheckTime(long time) {
        prefs().edit().putLong("lastCheckTime", time).apply();
    }
}
