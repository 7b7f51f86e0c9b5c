package com.baidu.shucheng91.bookread.ndb.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

/**
 * The magazine reader's settings: page mode, page effect (0 none, 1 flip, 4 fade, others slide) and speed,
 * screen orientation, wide screen and full size (which together make the layout type).
 */
public class ReaderSettings {
    private final SharedPreferences prefs;

    public ReaderSettings(Context context) {
        prefs = context.getSharedPreferences("magazine_settings", Context.MODE_PRIVATE);
    }

    public boolean isWholePage() {
        return prefs.getBoolean("whole_page", true);
    }

    public boolean isDoublePage() {
        return prefs.getBoolean("double_page", false);
    }

    public void setPageMode(boolean wholePage, boolean doublePage) {
        prefs.edit().putBoolean("whole_page", wholePage).putBoolean("double_page", doublePage).apply();
    }

    public int getEffectType() {
        return prefs.getInt("effect", 1);
    }

    public void setEffectType(int effect) {
        prefs.edit().putInt("effect", effect).apply();
    }

    /** 0 (slowest) to 4. */
    public int getEffectSpeed() {
        return prefs.getInt("effect_speed", 2);
    }

    public int getOrientation() {
        return prefs.getInt("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public boolean isWideScreen() {
        return prefs.getBoolean("wide_screen", false);
    }

    public boolean isFullSize() {
        return prefs.getBoolean("full_size", false);
    }

    public void setOrientation(int orientation, boolean wideScreen, boolean fullSize) {
        prefs.edit().putInt("orientation", orientation).putBoolean("wide_screen", wideScreen)
                .putBoolean("full_size", fullSize).apply();
    }

    /** Changing it needs the reader laid out again. */
    public int getLayoutType() {
        return (isWideScreen() ? 1 : 0) | (isFullSize() ? 2 : 0);
    }
}
