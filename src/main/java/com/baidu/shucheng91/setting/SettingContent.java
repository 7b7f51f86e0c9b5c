package com.baidu.shucheng91.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.bookread.text.textpanel.TextDrawConfig;

/** Display and power settings, kept in the "setting" preferences. */
public class SettingContent {
    private static SettingContent instance;

    public static synchronized SettingContent getInstance() {
        if (instance == null) {
            instance = new SettingContent();
        }
        return instance;
    }

    public static SharedPreferences prefs() {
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

    /** Full-screen reading, as the reader's settings hold it. */
    public boolean isFullScreen() {
        return AppSettings.getInstance().isFullScreen();
    }

    public void setScreenOrientation(int value) {
        if (value >= 0 && value <= 2) {
            prefs().edit().putInt("screen_orientation", (value + 1) % 3).apply();
        }
    }

    /** The settings are read from storage on each call; nothing is held to read again. */
    public void refreshSettings() {
    }

    /** The file and shelf list order: a FileComparator sort type, as the file browser keeps it. */
    public int getShelfSort() {
        return ApplicationInit.appContext.getSharedPreferences("file_browser", Context.MODE_PRIVATE)
                .getInt("sort_type", 0);
    }

    public void setShelfSort(int sortType) {
        ApplicationInit.appContext.getSharedPreferences("file_browser", Context.MODE_PRIVATE).edit()
                .putInt("sort_type", sortType).apply();
    }

    /** The user's gender as last chosen (0 not told, 1 male, 2 female). */
    public void setGender(int gender) {
        prefs().edit().putInt("gender", gender).apply();
    }

    /** The tip about what a new version brings: turned off once a new version has started. */
    public void setVersionTipEnabled(boolean enabled) {
        prefs().edit().putBoolean("version_tip", enabled).apply();
    }

    /** 0 ascending; the sort types have no descending order. */
    public int getShelfSortOrder() {
        return 0;
    }

    /** Eye strain: index into R.array.options_cumulate_time of the reading time after which to rest. */
    public int getCumulateTime() {
        return prefs().getInt("cumulate_time", 0);
    }

    public void setCumulateTime(int index) {
        prefs().edit().putInt("cumulate_time", index).apply();
    }

    /** Index into R.array.options_space_setting. */
    public int getSpaceSetting() {
        return prefs().getInt("space_setting", 0);
    }

    /** Page turning as the settings screen numbers it: 0 up and down, 1 left and right (getTurnPageMode 2, 1). */
    public int getPageTurnMode() {
        return getTurnPageMode() == 2 ? 0 : 1;
    }

    public void setPageTurnMode(int mode) {
        setTurnPageMode(mode == 0 ? 2 : 1);
    }

    /** Page turning as the typesetting screen numbers it: 1 left and right, 2 up and down. */
    public int getTurnPageMode() {
        return prefs().getInt("turn_page_mode", 1);
    }

    public void setTurnPageMode(int mode) {
        prefs().edit().putInt("turn_page_mode", mode).apply();
    }

    /** The mode in force when the typesetting screen was opened. */
    public void setLastTurnPageMode(int mode) {
        prefs().edit().putInt("last_turn_page_mode", mode).apply();
    }

    public boolean isPageTurnEffectEnabled() {
        return prefs().getBoolean("page_turn_effect", true);
    }

    public void setPageTurnEffectEnabled(boolean on) {
        prefs().edit().putBoolean("page_turn_effect", on).apply();
    }

    /** The last line of a page shows again at the top of the next. */
    public boolean isSaveOneLineEnabled() {
        return prefs().getBoolean("save_one_line", false);
    }

    public void setSaveOneLineEnabled(boolean on) {
        prefs().edit().putBoolean("save_one_line", on).apply();
    }

    /** A tap anywhere turns to the next page. */
    public boolean isAlwaysTurnNextEnabled() {
        return prefs().getBoolean("always_turn_next", false);
    }

    public void setAlwaysTurnNextEnabled(boolean on) {
        prefs().edit().putBoolean("always_turn_next", on).apply();
    }

    public boolean isDownloadAnimationEnabled() {
        return prefs().getBoolean("download_animation", true);
    }

    public void setDownloadAnimationEnabled(boolean on) {
        prefs().edit().putBoolean("download_animation", on).apply();
    }

    public boolean isDownloadSoundEnabled() {
        return prefs().getBoolean("download_sound", true);
    }

    public void setDownloadSoundEnabled(boolean on) {
        prefs().edit().putBoolean("download_sound", on).apply();
    }

    /** The daily sign-in reminder. */
    public boolean isSignAlarmEnabled() {
        return prefs().getBoolean("sign_alarm", false);
    }

    public void setSignAlarmEnabled(boolean on) {
        prefs().edit().putBoolean("sign_alarm", on).apply();
    }

    /** Automatic buying of the next chapters. */
    public static boolean isOptionSelected() {
        return prefs().getBoolean("auto_buy", false);
    }

    public static void setOptionSelected(boolean on) {
        prefs().edit().putBoolean("auto_buy", on).apply();
    }

    public static int getSavePowerMode() {
        return getPowerMode();
    }

    private static final String[] DEFAULT_KEYS = {"cumulate_time", "space_setting", "turn_page_mode",
            "page_turn_effect", "save_one_line", "always_turn_next", "download_animation", "download_sound",
            "keep_screen_on"};

    /** The settings of the settings screen back to their defaults, the reader's own included. */
    public void restoreDefaults() {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : DEFAULT_KEYS) {
            editor.remove(key);
        }
        editor.apply();
        AppSettings.getInstance().restoreDefaults();
    }

    /** The reader's page colours (ReaderBackgroundManager) for the look in force. */
    public int getTextColor() {
        return com.baidu.shucheng.setting.background.ReaderBackgroundManager
                .getTextColor(isNightMode());
    }

    public int getBackgroundColor() {
        return com.baidu.shucheng.setting.background.ReaderBackgroundManager
                .getPageBackground(isNightMode()).getColor();
    }

    /** 2 for a plain colour page, 1 for a drawable one. */
    public int getBackgroundType() {
        return com.baidu.shucheng.setting.background.ReaderBackgroundManager
                .getPageBackground(isNightMode()).getDrawable() == 0 ? 2 : 1;
    }

    /** The page's drawable, or null for a plain colour page. */
    public android.graphics.drawable.Drawable getBackgroundDrawable(Context context) {
        int drawable = com.baidu.shucheng.setting.background.ReaderBackgroundManager
                .getPageBackground(isNightMode()).getDrawable();
        return drawable != 0 ? context.getResources().getDrawable(drawable) : null;
    }

    /** The chapter bar above the text shows while the chapter name is shown. */
    public boolean isStatePanelVisible() {
        return AppSettings.getInstance().isOptionA();
    }

    /** The banner below the text shows while the time and battery or the progress are shown. */
    public boolean isStateBannerVisible() {
        return AppSettings.getInstance().isOptionB() || AppSettings.getInstance().isOptionC();
    }

    /** The page image 2130837571 is stretched over the page (as bookread.text.ReaderBackground draws it), the others tiled. */
    public boolean useUntiledBackground() {
        return com.baidu.shucheng.setting.background.ReaderBackgroundManager
                .getPageBackground(isNightMode()).getDrawable() == 2130837571;
    }

    private Boolean previewNightMode;

    /** The look shown now: a preview set by setNightMode, else the reader's. */
    public boolean isNightMode() {
        return previewNightMode != null ? previewNightMode : AppSettings.getInstance().isNightMode();
    }

    /** The reader's own look, as stored. */
    public boolean isSavedNightMode() {
        return AppSettings.getInstance().isNightMode();
    }

    /** Shows the look as a preview; setting the stored look again ends the preview. */
    public void setNightMode(boolean night) {
        previewNightMode = night == isSavedNightMode() ? null : night;
    }

    private static SharedPreferences colorPrefs() {
        return com.baidu.shucheng.setting.background.ReaderBackgroundManager.prefs();
    }

    private String colorKey(String name) {
        return com.baidu.shucheng.setting.background.ReaderBackgroundManager.key(name, isNightMode());
    }

    /** The page's text colour for the look shown; index is its place in ColorSetting's palette (-1 none). */
    public void setTextColor(int color, int index) {
        colorPrefs().edit().putInt(colorKey("text"), color).putInt(colorKey("text_index"), index).apply();
    }

    /** Writes the text colour to storage now. */
    public void saveTextColor() {
        colorPrefs().edit().commit();
    }

    /** A plain page colour picked over the scheme's. */
    public void setBackgroundColor(int color) {
        colorPrefs().edit().putInt(colorKey("bg"), color).remove(colorKey("bg_index")).apply();
    }

    /** 2: the page is the plain colour picked (no background image). */
    public void setBackgroundMode(int mode) {
        if (mode == 2) {
            colorPrefs().edit().remove(colorKey("bg_index")).apply();
        }
    }

    public String getColorSchemeName() {
        return colorPrefs().getString(colorKey("scheme_name"), null);
    }

    public void setColorSchemeName(String name) {
        colorPrefs().edit().putString(colorKey("scheme_name"), name).apply();
    }

    /** Where the colour picker's marks were left for the look shown: text colour, then background. */
    public void setColorPoints(android.graphics.PointF[] points) {
        colorPrefs().edit().putFloat(colorKey("point0_x"), points[0].x).putFloat(colorKey("point0_y"), points[0].y)
                .putFloat(colorKey("point1_x"), points[1].x).putFloat(colorKey("point1_y"), points[1].y).apply();
    }

    public void setColorPositions(float[] positions) {
        colorPrefs().edit().putFloat(colorKey("position0"), positions[0])
                .putFloat(colorKey("position1"), positions[1]).apply();
    }

    private static int[] colors(boolean night) {
        return new int[] {com.baidu.shucheng.setting.background.ReaderBackgroundManager.getTextColor(night),
                com.baidu.shucheng.setting.background.ReaderBackgroundManager.getPageBackground(night).getColor()};
    }

    private static float colorFloat(String name, boolean night, float def) {
        return colorPrefs().getFloat(com.baidu.shucheng.setting.background.ReaderBackgroundManager.key(name, night), def);
    }

    private static android.graphics.PointF[] points(boolean night) {
        return new android.graphics.PointF[] {
                new android.graphics.PointF(colorFloat("point0_x", night, -99999), colorFloat("point0_y", night, -99999)),
                new android.graphics.PointF(colorFloat("point1_x", night, -99999), colorFloat("point1_y", night, -99999))};
    }

    private static float[] positions(boolean night) {
        return new float[] {colorFloat("position0", night, 0), colorFloat("position1", night, 0)};
    }

    public static int[] getDayColors() {
        return colors(false);
    }

    public static android.graphics.PointF[] getDayColorPoints() {
        return points(false);
    }

    public static float[] getDayColorPositions() {
        return positions(false);
    }

    public static int[] getNightColors() {
        return colors(true);
    }

    public static android.graphics.PointF[] getNightColorPoints() {
        return points(true);
    }

    public static float[] getNightColorPositions() {
        return positions(true);
    }

    /** The reader lays its pages out again with the new colours. */
    public void setColorChanged(boolean changed) {
        AppSettings.getInstance().setSettingsChanged(changed);
    }

    /** 2: the colours were picked by hand (ColorPickerActivity), not taken from a scheme. */
    public void setColorSchemeType(int type) {
        colorPrefs().edit().putInt(colorKey("scheme_type"), type).apply();
    }

    /** Text size as ColorSetting's size list numbers it: size in sp less 12. */
    public int getFontSizeIndex() {
        return AppSettings.getInstance().getTextSize() - 12;
    }

    public void setFontSizeIndex(int index) {
        AppSettings.getInstance().setTextSize(index + 12);
    }

    /** The text size less 12, as the typeset preview adds 12 back: the same number as getFontSizeIndex. */
    public int getTextSizeOffset() {
        return getFontSizeIndex();
    }

    /** The reader's space between lines, in pixels. */
    public int getLineSpace() {
        return (int) TextDrawConfig.load().lineSpacing;
    }

    /** Line spacing in tenths of the text size (the reader keeps percent). */
    public int getLineSpacing() {
        return AppSettings.getInstance().getLineSpacing() / 10;
    }

    public void setLineSpacing(int tenths) {
        AppSettings.getInstance().setLineSpacing(tenths * 10);
    }

    /** Space between characters in steps of 5% of the text size (the reader keeps percent). */
    public int getFontSpacing() {
        return AppSettings.getInstance().getWordSpacing() / 5;
    }

    public void setFontSpacing(int steps) {
        AppSettings.getInstance().setWordSpacing(steps * 5);
    }

    /** The typeface the text is drawn in; the reader draws with the system's. */
    public String getFontStyleName() {
        return ApplicationInit.appContext.getString(com.baidu.shucheng.R.string.font_style_default);
    }

    /** The image viewer's display setting: the screen orientation it lays the image out for. */
    public int getDisplaySetting() {
        return getScreenOrientation();
    }

    /** The image viewer's layout setting: 1 full screen, 0 with the status bar. */
    public int getLayoutSetting() {
        return isFullScreen() ? 1 : 0;
    }
}
