/*
 * Handles the brightness-down button: it lowers the current brightness by 10, floors it at 0,
 * saves it, moves the seek bar and applies it through the panel.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.view.View;

import com.baidu.shucheng91.bookread.text.TextViewerActivity;

//降低亮度 按钮
class BrightnessDecreaseListener implements View.OnClickListener {

    final BrightnessPopupMenu menu;

    final TextViewerActivity activity;

    BrightnessDecreaseListener(BrightnessPopupMenu paramBrightnessPP,
                              TextViewerActivity paramTextViewerActivity) {
        this.menu = paramBrightnessPP;
        this.activity = paramTextViewerActivity;
    }

    @Override
    public void onClick(View v) {
        int brightness = menu.getBrightness();
        brightness -= 10;
        // Example: 6 becomes -4 and is clamped to 0, and updateBrightness then disables this
        // button.
        if (brightness <= 0) {
            brightness = 0;
        }
        menu.saveBrightness(brightness);
        if (menu.brightnessBar != null) {
            // A programmatic setProgress reaches BrightnessSeekListener with fromUser false, so
            // the value is not applied twice.
            menu.brightnessBar.setProgress(brightness);
        }

        menu.updateBrightness(activity, brightness);
    }
}
