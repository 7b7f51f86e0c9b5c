/*
 * Raises the brightness by one step of 10, capped at 255: the new level is saved, shown on the
 * slider when the menu has one, and applied to the reader window.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.view.View;

import com.baidu.shucheng91.bookread.text.TextViewerActivity;

/** The + button: 10 brighter, at most 255. */
class BrightnessIncreaseListener implements View.OnClickListener {
    final BrightnessPopupMenu menu;
    final TextViewerActivity activity;

    BrightnessIncreaseListener(BrightnessPopupMenu menu, TextViewerActivity activity) {
        this.menu = menu;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // For example 250 becomes 255, not 260.
        int brightness = Math.min(255, menu.getBrightness() + 10);
        menu.saveBrightness(brightness);
        if (menu.brightnessBar != null) {
            menu.brightnessBar.setProgress(brightness);
        }
        menu.updateBrightness(activity, brightness);
    }
}
