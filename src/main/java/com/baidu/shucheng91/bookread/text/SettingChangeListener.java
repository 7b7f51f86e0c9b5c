/*
 * Applies reading-setting changes from the settings menu to the text panel. Each layout change
 * re-applies the settings, puts the panel back at the activity's current offset and inner offset
 * so the same text stays in view, and redraws; nothing happens to the panel while there is none. A
 * colour change marks the theme changed and lets the activity re-theme.
 */
package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng.setting.background.ReaderBackground;
import com.baidu.shucheng91.bookread.text.textpanel.TextLayoutCache;
import com.baidu.shucheng91.common.LayoutUtils;

//阅读设置的变化监听器,由ReaderSettingsPopupMenu回调.
class SettingChangeListener implements com.baidu.shucheng.setting.popupmenu.SettingChangeListener {

    final TextViewerActivity activity;

    SettingChangeListener(TextViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSizeChanged(int textSize) {
        if (activity.textPanelView != null) {
            // The shared layout cache is cleared first because its entries were measured with the
            // old text size.
            TextLayoutCache.clear();
            activity.textPanelView.applyTextSize();
            activity.textPanelView.setOffset(activity.currentOffset, activity.currentInnerOffset, true, false);
            activity.textPanelView.invalidate();
        }
    }

    @Override
    public void onSpacingChanged(int lineSpacing, int characterSpacing) {
        if (activity.textPanelView != null) {
            // Spacing and general setting changes take the same path as a text size change, but
            // without clearing the cache.
            activity.textPanelView.applyLayoutSettings();
            activity.textPanelView.setOffset(activity.currentOffset, activity.currentInnerOffset, true, false);
            activity.textPanelView.invalidate();
        }
    }

    @Override
    public void onSettingsChanged() {
        if (activity.textPanelView != null) {
            activity.textPanelView.applyLayoutSettings();
            activity.textPanelView.setOffset(activity.currentOffset, activity.currentInnerOffset, true, false);
            activity.textPanelView.invalidate();
        }
    }

    @Override
    public void onColorChanged(ReaderBackground readerColor) {
        LayoutUtils.setThemeChanged(true);
        activity.applyColorTheme();
    }
}
