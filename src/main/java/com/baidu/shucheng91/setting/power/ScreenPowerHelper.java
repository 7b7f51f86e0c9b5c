package com.baidu.shucheng91.setting.power;

import com.baidu.shucheng91.setting.SettingContent;

/** How long the screen stays on while reading: an index into R.array.options_keep_screen_on. */
public final class ScreenPowerHelper {
    private ScreenPowerHelper() {
    }

    public static int getKeepScreenOnIndex() {
        return SettingContent.prefs().getInt("keep_screen_on", 0);
    }

    public static void setKeepScreenOnIndex(int index) {
        SettingContent.prefs().edit().putInt("keep_screen_on", index).apply();
    }
}
