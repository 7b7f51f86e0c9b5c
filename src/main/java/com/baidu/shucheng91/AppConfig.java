package com.baidu.shucheng91;

import android.content.Context;

/** App-wide settings read at start. */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The app's folder under the storage root. */
    public String getBaseDir() {
        return "/shucheng91";
    }

    /** True on the first run after install (MainActivity sets ApplicationInit.isReady). */
    public boolean isNewUser() {
        return ApplicationInit.isReady;
    }

    /** Whether the operation guide is to be shown instead of the shelf: set in APPINFO/showGuide. */
    public boolean shouldShowGuide() {
        return ApplicationInit.appContext != null && ApplicationInit.appContext
                .getSharedPreferences("APPINFO", Context.MODE_PRIVATE).getBoolean("showGuide", false);
    }

    /** Whether typed input (the reader's search key) is capped in length. */
    public boolean isInputLimitEnabled() {
        return true;
    }
}
