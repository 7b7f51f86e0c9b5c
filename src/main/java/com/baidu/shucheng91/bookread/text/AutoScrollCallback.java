/*
 * Bridges the reader's display settings menu to the stored app settings and the text viewer
 * activity's auto-scroll state. Mode and speed level are read from and written to settings; the
 * toggle starts or stops scrolling and then refreshes the menu icon from the new state.
 */
package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng91.bookread.text.setting.ReadSettingCallback;
import com.baidu.shucheng91.setting.AppSettings;

/** The display menu's side in the reader: auto-scroll mode, speed and on/off, and progress seek. */
class AutoScrollCallback implements ReadSettingCallback {
    /**
     * Highest speed level offered to the menu.
     */
    static final int MAX_LEVEL = 9;
    final TextViewerActivity activity;

    AutoScrollCallback(TextViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getMode() {
        return AppSettings.getInstance().getAutoScrollMode();
    }

    @Override
    public void setMode(int mode) {
        AppSettings.getInstance().setAutoScrollMode(mode);
        if (activity.autoScrolling) {
            // A running scroll picks up the new mode at once, stored one higher than the settings
            // value, so setting 0 becomes 1.
            activity.autoScrollMode = mode + 1;
        }
    }

    @Override
    public int getMaxLevel() {
        return MAX_LEVEL;
    }

    @Override
    public int getLevel() {
        return AppSettings.getInstance().getAutoScrollLevel();
    }

    @Override
    public void setLevel(int level) {
        AppSettings.getInstance().setAutoScrollLevel(level);
    }

    @Override
    public int getAutoState() {
        // Reported to the menu as 1 while scrolling and 0 otherwise.
        return activity.autoScrolling ? 1 : 0;
    }

    @Override
    public void onAutoClick() {
        if (activity.autoScrolling) {
            activity.stopAutoScroll();
        } else {
            activity.startAutoScroll();
        }
        activity.displayMenu.updateToggleIcon(getAutoState());
    }

    @Override
    public void onModeClick() {
    }

    @Override
    public void onSettingsClick() {
        activity.showReaderSettings();
    }

    @Override
    public void seekToPercent(float percent) {
        activity.readSettingsProvider.onProgressChange(percent);
    }
}
