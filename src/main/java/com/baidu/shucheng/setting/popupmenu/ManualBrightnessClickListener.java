/*
 * Switches to manual brightness: the setting is turned off, this button selected and the automatic
 * one cleared, the menu's controls enabled, and the menu's current level applied to the reader.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.view.View;

import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.setting.AppSettings;

/** Manual brightness: the slider's value is applied to the window. */
class ManualBrightnessClickListener implements View.OnClickListener {
    final BrightnessPopupMenu menu;
    final TextViewerActivity activity;

    ManualBrightnessClickListener(BrightnessPopupMenu menu, TextViewerActivity activity) {
        this.menu = menu;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike the automatic toggle, this always sets manual, so a second tap leaves the mode
        // unchanged.
        AppSettings.getInstance().setAutoBrightness(false);
        v.setSelected(true);
        menu.findView(com.baidu.shucheng91.R.id.auto_adjust).setSelected(false);
        menu.setControlsEnabled(true);
        menu.updateBrightness(activity, menu.getBrightness());
    }
}
