/*
 * Swaps the brightness menu for a new ReadingSettingsMenu: the first closes at once without
 * animation, and the second reports its changes to the reader activity's setting change listener.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.view.View;

import com.baidu.shucheng91.bookread.text.TextViewerActivity;

/** Goes over to the line and word spacing sliders. */
class FontSpacingClickListener implements View.OnClickListener {
    final BrightnessPopupMenu menu;
    final TextViewerActivity activity;

    FontSpacingClickListener(BrightnessPopupMenu menu, TextViewerActivity activity) {
        this.menu = menu;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        menu.hideMenuWithoutAnimation();
        ReadingSettingsMenu spacingMenu = new ReadingSettingsMenu(activity);
        spacingMenu.setListener(activity.getSettingChangeListener());
        spacingMenu.show();
    }
}
