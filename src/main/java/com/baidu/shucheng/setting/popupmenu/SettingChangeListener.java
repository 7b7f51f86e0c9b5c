/*
 * Callbacks through which the reader settings panels report text size, layout, background and
 * spacing changes.
 */
package com.baidu.shucheng.setting.popupmenu;

import com.baidu.shucheng.setting.background.ReaderBackground;

public interface SettingChangeListener {
    void onTextSizeChanged(int newSize);

    void onSettingsChanged();

    void onColorChanged(ReaderBackground color);

    /**
     * PageSpacingListener calls this with paragraph spacing first and line spacing second.
     */
    void onSpacingChanged(int leftSpacing, int rightSpacing);
}
