/*
 * Toggles automatic brightness from the brightness menu: it flips the stored setting, selects this
 * button and clears the manual one, enables the menu's controls only in manual mode, and applies
 * the matching window brightness.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.view.View;

import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.common.BrightnessUtils;
import com.baidu.shucheng91.setting.AppSettings;

/** Switches automatic brightness on and off; while on, the system sets it and the slider rests. */
class AutoBrightnessClickListener implements View.OnClickListener {
    final BrightnessPopupMenu menu;
    final TextViewerActivity activity;

    AutoBrightnessClickListener(BrightnessPopupMenu menu, TextViewerActivity activity) {
        this.menu = menu;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean auto = !AppSettings.getInstance().isAutoBrightness();
        AppSettings.getInstance().setAutoBrightness(auto);
        v.setSelected(auto);
        menu.findView(com.baidu.shucheng91.R.id.manual_adjust).setSelected(!auto);
        menu.setControlsEnabled(!auto);
        // In automatic mode -1 is passed instead of a level; in manual mode the menu's current
        // level is applied again.
        BrightnessUtils.setBrightness(activity, auto ? -1 : menu.getBrightness());
    }
}
