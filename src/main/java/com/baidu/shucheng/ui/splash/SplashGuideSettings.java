package com.baidu.shucheng.ui.splash;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.shucheng91.ApplicationInit;

/** The operation guide shown once over the shelf: whether one is set and whether it is still to show. */
public final class SplashGuideSettings {
    private static final String PREFS = "SPLASH_GUIDE";

    private SplashGuideSettings() {
    }

    private static SharedPreferences prefs() {
        return ApplicationInit.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A guide was delivered (SPLASH_GUIDE/has_guide). */
    public static boolean hasGuide() {
        return prefs().getBoolean("has_guide", false);
    }

    /** The guide has not been shown yet: the shelf was never shown since it came. */
    public static boolean isGuidePending() {
        return !prefs().getBoolean("shelf_shown", false);
    }

    public static void setShelfShown(boolean shown) {
        prefs().edit().putBoolean("shelf_shown", shown).commit();
    }
}
