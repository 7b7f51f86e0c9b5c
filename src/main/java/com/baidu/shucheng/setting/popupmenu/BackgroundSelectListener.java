/*
 * Relays a background picked in the color picker to the reader settings panel's
 * SettingChangeListener, reading menu.listener at each call so a later setListener still takes
 * effect.
 */
package com.baidu.shucheng.setting.popupmenu;

import com.baidu.shucheng.setting.background.ReaderBackground;

class BackgroundSelectListener implements OnColorSelectedListener {

    final ReaderSettingsPopupMenu menu;

    BackgroundSelectListener(ReaderSettingsPopupMenu paramReaderSettingsPP) {
		this.menu = paramReaderSettingsPP;
	}

	@Override
    public void onColorSelected(ReaderBackground color) {
        menu.listener.onColorChanged(color);
    }
}
