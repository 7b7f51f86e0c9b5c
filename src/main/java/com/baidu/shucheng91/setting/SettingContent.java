package com.baidu.shucheng91.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.shucheng91.ApplicationInit;

/** Display and power settings, kept in the "setting" preferences. */
public class SettingContent {
    private static SettingContent instance;

    public static synchronized SettingContent getInstance() {
        if (instance == null) {
            instance = new SettingContent();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return ApplicationInit.appContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /** The power mode: SavePower.MODE_NORMAL or SavePower.MODE_POWER_SAVE. */
    public static int getPowerMode() {
        return prefs().getInt("power_mode", 0);
    }

    public static void setPowerMode(int mode) {
        prefs().edit().putInt("power_mode", mode).apply();
    }

    /** The font type: "bold" while the text is drawn bold, else null. */
    public String getBoldStyle() {
        return prefs().getBoolean("font_bold", false) ? "bold" : null;
    }

    public void setBoldStyle(boolean on) {
        prefs().edit().putBoolean("font_bold", on).apply();
    }

    public String getItalicStyle() {
        return prefs().getBoolean("font_italic", false) ? "italic" : null;
    }

    public void setItalicStyle(boolean on) {
        prefs().edit().putBoolean("font_italic", on).apply();
    }

    public String getUnderlineStyle() {
        return prefs().getBoolean("font_underline", false) ? "underline" : null;
    }

    public void setUnderlineStyle(boolean on) {
        prefs().edit().putBoolean("font_underline", on).apply();
    }

    /** Draws paint's text in the font type set. */
    public void applyFontType(android.graphics.Paint paint) {
        paint.setFakeBoldText(getBoldStyle() != null);
        paint.setTextSkewX(getItalicStyle() != null ? -0.25f : 0f);
        paint.setUnderlineText(getUnderlineStyle() != null);
    }

    /** Drops the instance; the next getInstance makes a new one. */
    public static synchronized void release() {
        instance = null;
    }

    /** Writes the settings to storage now. */
    public static void save() {
        prefs().edit().commit();
    }

    /**
     * The orientation as BaseActivity.setScreen numbers it (0 portrait, 1 landscape, 2 auto), kept
     * in the reader's setting (AppSettings.getScreenOrientation: 0 sensor, 1 portrait, 2 landscape).
     */
    public int getScreenOrientation() {
        return (prefs().getInt("screen_orientation", 0) + 2) % 3;
    }

    public void setScreenOrientation(int value) {
        if (value >= 0 && value <= 2) {
            prefs().edit().putInt("screen_orientation", (value + 1) % 3).apply();
        }
    }
}
