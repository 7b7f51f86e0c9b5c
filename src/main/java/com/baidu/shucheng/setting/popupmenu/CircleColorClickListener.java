/*
 * Makes a tapped color swatch the single checked one, stores its background as the selection for
 * the current day or night mode and reports it to the panel's listener.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.view.View;

import com.baidu.shucheng.setting.background.ReaderBackground;
import com.baidu.shucheng.setting.background.ReaderBackgroundManager;

class CircleColorClickListener implements View.OnClickListener {

    final ReaderSettingsPopupMenu menu;

    CircleColorClickListener(ReaderSettingsPopupMenu paramReaderSettingsPP) {
		this.menu = paramReaderSettingsPP;
	}

	@Override
    public void onClick(View v) {
        // A tap on the already checked swatch does nothing, so there is no repeated save or
        // callback.
        if (menu.selectedColorView != v) {
            if (menu.selectedColorView != null) {
                menu.selectedColorView.setChecked(false);
            }
            menu.selectedColorView = (CircleColorView) v;
            menu.selectedColorView.setChecked(true);
            // The tag is the ReaderBackground attached by updateColorSelection.
            ReaderBackground color = (ReaderBackground) v.getTag();
            ReaderBackgroundManager.setSelected(color, menu.nightMode);
            menu.listener.onColorChanged(color);
        }
    }
}
