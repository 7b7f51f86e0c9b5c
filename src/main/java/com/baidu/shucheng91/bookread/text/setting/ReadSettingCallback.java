package com.baidu.shucheng91.bookread.text.setting;

/** What the display menu (auto-scroll) asks of the reader. */
public interface ReadSettingCallback {
    /** 0 scrolls by lines, 1 turns whole pages. */
    int getMode();

    void setMode(int mode);

    int getMaxLevel();

    /** Speed level, 0 (slowest) to getMaxLevel(). */
    int getLevel();

    void setLevel(int level);

    /** 1 while scrolling, 0 when stopped. */
    int getAutoState();

    void onAutoClick();

    void onModeClick();

    void onSettingsClick();

    /** Jumps to a share (0-1) of the book. */
    void seekToPercent(float percent);
}
