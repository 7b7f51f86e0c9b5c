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
}
