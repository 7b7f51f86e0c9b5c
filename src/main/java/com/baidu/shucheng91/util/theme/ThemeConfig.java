package com.baidu.shucheng91.util.theme;

import com.baidu.shucheng91.setting.AppSettings;

/** The app's day or night look. */
public final class ThemeConfig {
    private ThemeConfig() {
    }

    /** Back to the day look. */
    public static void reset() {
        AppSettings.getInstance().setNightMode(false);
        ThemeManager.getInstance().setNightMode(false);
    }
}
