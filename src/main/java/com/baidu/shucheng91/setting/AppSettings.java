package com.baidu.shucheng91.setting;

import android.content.SharedPreferences;

/** The reader's settings, kept in the "setting" preferences. */
public class AppSettings {
    private static AppSettings instance;
    private boolean selectionMode;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return SettingContent.prefs();
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /** Brightness follows the system unless the reader set its own. */
    public boolean isSystemBrightness() {
        return prefs().getBoolean("system_brightness", true);
    }

    /** Reader brightness, 0-255 as on the brightness slider. */
    public int getBrightness() {
        return prefs().getInt("brightness", 128);
    }

    /** Text size of the page in sp. */
    public int getTextSize() {
        return prefs().getInt("text_size", 18);
    }

    public void setTextSize(int sp) {
        prefs().edit().putInt("text_size", sp).apply();
    }

    /** Extra space between lines, in percent of the text size. */
    public int getLineSpacing() {
        return prefs().getInt("line_spacing", 40);
    }

    /** The reader's page turning: 1 left and right, 2 up and down (SettingContent's turn-page mode). */
    public int getReadDirection() {
        return SettingContent.getInstance().getTurnPageMode();
    }

    public boolean isNightMode() {
        return prefs().getBoolean("night_mode", false);
    }

    public void setNightMode(boolean night) {
        prefs().edit().putBoolean("night_mode", night).apply();
    }

    /** The shelf's look: 0 list, 1 grid of covers. */
    public int getShelfDisplayMode() {
        return prefs().getInt("shelf_display_mode", 0);
    }

    /** Automatic brightness is the system's: the same setting as isSystemBrightness. */
    public boolean isAutoBrightness() {
        return isSystemBrightness();
    }

    public void setAutoBrightness(boolean auto) {
        prefs().edit().putBoolean("system_brightness", auto).apply();
    }

    public void setBrightness(int brightness) {
        prefs().edit().putInt("brightness", brightness).apply();
    }

    /** SavePower.MODE_SAVE_POWER while power saving is on. */
    public int getSavePowerState() {
        return SettingContent.getPowerMode();
    }

    /** The spacing preset checked in the text settings: 0-4, 5 the reader's own spacing. */
    public int getSpacingIndex() {
        return prefs().getInt("spacing_index", 2);
    }

    public void setSpacingIndex(int index) {
        prefs().edit().putInt("spacing_index", index).apply();
    }

    public void setLineSpacing(int percent) {
        prefs().edit().putInt("line_spacing", percent).apply();
    }

    /** Line spacing as the spacing slider shows it (0-100). */
    public int getLineSpacingProgress() {
        return getLineSpacing();
    }

    /** The reader's own line spacing, brought back by "more spacing". */
    public void saveLineSpacing(int percent) {
        prefs().edit().putInt("custom_line_spacing", percent).apply();
    }

    public int getCustomLineSpacing() {
        return prefs().getInt("custom_line_spacing", getLineSpacing());
    }

    /** Extra space between characters, in percent of the text size. */
    public int getWordSpacing() {
        return prefs().getInt("word_spacing", 0);
    }

    public void setWordSpacing(int percent) {
        prefs().edit().putInt("word_spacing", percent).apply();
    }

    public int getWordSpacingProgress() {
        return getWordSpacing();
    }

    public void saveWordSpacing(int percent) {
        prefs().edit().putInt("custom_word_spacing", percent).apply();
    }

    /** Extra space between paragraphs, in lines. */
    public int getParagraphSpacing() {
        return prefs().getInt("paragraph_spacing", 1);
    }

    public void setParagraphSpacing(int lines) {
        prefs().edit().putInt("paragraph_spacing", lines).apply();
    }

    public int getCustomParagraphSpacing() {
        return prefs().getInt("custom_paragraph_spacing", getParagraphSpacing());
    }

    /** Indent of a paragraph's first line, in characters. */
    public int getFirstLineIndent() {
        return prefs().getInt("first_line_indent", 2);
    }

    public void setFirstLineIndent(int chars) {
        prefs().edit().putInt("first_line_indent", chars).apply();
    }

    /** Page margins in dp. */
    public int getTopPadding() {
        return prefs().getInt("top_padding", 28);
    }

    public void setTopPadding(int dp) {
        prefs().edit().putInt("top_padding", dp).apply();
    }

    public int getBottomPadding() {
        return prefs().getInt("bottom_padding", 10);
    }

    public void setBottomPadding(int dp) {
        prefs().edit().putInt("bottom_padding", dp).apply();
    }

    public int getLeftPadding() {
        return prefs().getInt("left_padding", 20);
    }

    public void setLeftPadding(int dp) {
        prefs().edit().putInt("left_padding", dp).apply();
    }

    public int getRightPadding() {
        return prefs().getInt("right_padding", 20);
    }

    public void setRightPadding(int dp) {
        prefs().edit().putInt("right_padding", dp).apply();
    }

    private boolean settingsChanged;
    private boolean restoredDefaults;

    /** Set by the settings screens so the reader lays its pages out again. */
    public boolean isSettingsChanged() {
        return settingsChanged;
    }

    public void setSettingsChanged(boolean changed) {
        settingsChanged = changed;
    }

    public void setRestoredDefaults(boolean restored) {
        restoredDefaults = restored;
    }

    /** Chapter title: 0 centred, 1 left, 2 hidden (R.array.chapterTitle). */
    public int getChapterTitleMode() {
        return prefs().getInt("chapter_title_mode", 0);
    }

    public void setChapterTitleMode(int mode) {
        prefs().edit().putInt("chapter_title_mode", mode).apply();
    }

    /** Read mode: 0 page turning, 1 scrolling (R.array.readMode). */
    public int getReadMode() {
        return prefs().getInt("read_mode", 0);
    }

    public void setReadMode(int mode) {
        prefs().edit().putInt("read_mode", mode).apply();
    }

    /** Line spacing: 0 compact, 1 loose; also sets the spacing the page is laid out with. */
    public int getLineSpacingMode() {
        return prefs().getInt("line_spacing_mode", 0);
    }

    public void setLineSpacingMode(int mode) {
        prefs().edit().putInt("line_spacing_mode", mode).putInt("line_spacing", mode == 0 ? 40 : 80).apply();
    }

    /** The options dialog's first option: full-screen reading (isFullScreen). */
    public boolean isFirstOptionChecked() {
        return isFullScreen();
    }

    public void setFirstOptionChecked(boolean checked) {
        prefs().edit().putBoolean("full_screen", checked).apply();
    }

    public boolean isSecondOptionChecked() {
        return prefs().getBoolean("option_keep_brightness", false);
    }

    public void setSecondOptionChecked(boolean checked) {
        prefs().edit().putBoolean("option_keep_brightness", checked).apply();
    }

    public boolean isThirdOptionChecked() {
        return prefs().getBoolean("option_volume_key", true);
    }

    public void setThirdOptionChecked(boolean checked) {
        prefs().edit().putBoolean("option_volume_key", checked).apply();
    }

    /** Text display: A chapter name, B time and battery, C reading progress. */
    public boolean isOptionA() {
        return prefs().getBoolean("show_chapter_name", false);
    }

    public void setOptionA(boolean on) {
        prefs().edit().putBoolean("show_chapter_name", on).apply();
    }

    public boolean isOptionB() {
        return prefs().getBoolean("show_time_battery", true);
    }

    public void setOptionB(boolean on) {
        prefs().edit().putBoolean("show_time_battery", on).apply();
    }

    public boolean isOptionC() {
        return prefs().getBoolean("show_progress", true);
    }

    public void setOptionC(boolean on) {
        prefs().edit().putBoolean("show_progress", on).apply();
    }

    private static final String[] DEFAULT_KEYS = {"text_size", "line_spacing", "night_mode", "system_brightness",
            "brightness", "chapter_title_mode", "read_mode", "line_spacing_mode", "full_screen",
            "option_keep_brightness", "option_volume_key", "show_chapter_name", "show_time_battery", "show_progress",
            "spacing_index", "word_spacing", "custom_word_spacing", "paragraph_spacing", "custom_paragraph_spacing",
            "custom_line_spacing", "first_line_indent", "left_padding", "right_padding", "top_padding",
            "bottom_padding", "screen_orientation", "empty_line_mode", "paragraph_distance"};

    /** Drops the stored reading settings, so each reads its default again. */
    public void restoreDefaults() {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : DEFAULT_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    /** Auto-scroll: 0 by lines, 1 by pages. */
    public int getAutoScrollMode() {
        return prefs().getInt("auto_scroll_mode", 0);
    }

    public void setAutoScrollMode(int mode) {
        prefs().edit().putInt("auto_scroll_mode", mode).apply();
    }

    /** Auto-scroll speed level, 0 slowest. */
    public int getAutoScrollLevel() {
        return prefs().getInt("auto_scroll_level", 4);
    }

    public void setAutoScrollLevel(int level) {
        prefs().edit().putInt("auto_scroll_level", level).apply();
    }

    /** 0 follows the sensor, 1 portrait, 2 landscape. */
    public int getScreenOrientation() {
        return prefs().getInt("screen_orientation", 0);
    }

    public boolean isFullScreen() {
        return prefs().getBoolean("full_screen", true);
    }

    /** Empty lines between paragraphs: 0 as in the file, 1 one empty line, 2 none. */
    public int getEmptyLineMode() {
        return prefs().getInt("empty_line_mode", 0);
    }

    public void setEmptyLineMode(int mode) {
        prefs().edit().putInt("empty_line_mode", mode).apply();
    }

    /** Distance between paragraphs, in line heights (1.0 to 3.0, as the typesetting gears give it). */
    public float getParagraphDistance() {
        return prefs().getFloat("paragraph_distance", 1f);
    }

    public void setParagraphDistance(float distance) {
        prefs().edit().putFloat("paragraph_distance", distance).apply();
    }
}
