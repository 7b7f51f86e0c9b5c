package com.baidu.shucheng91.setting.power;

import android.content.Context;

import com.baidu.shucheng91.ApplicationInit;

/** How long the screen stays on while reading: an index into R.array.options_keep_screen_on. */
public final class ScreenPowerHelper {
    private ScreenPowerHelper() {
    }

    public static int getKeepScreenOnIndex() {
        return ApplicationInit.appContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getInt("keep_screen_on", 0);
    }

    public static void setKeepScreenOnIndex(int index) {
        ApplicationInit.appContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putInt("keep_screen_on", index).apply();
    }
}
