/*
 * Closes the brightness menu at once, without its animation, and asks the reader activity to show
 * its reader settings.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.view.View;

import com.baidu.shucheng91.bookread.text.TextViewerActivity;

/** Goes over to the text settings (size, spacing presets, colours). */
class FontSizeClickListener implements View.OnClickListener {
    final BrightnessPopupMenu menu;
    final TextViewerActivity activity;

    FontSizeClickListener(BrightnessPopupMenu menu, TextViewerActivity activity) {
        this.menu = menu;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        menu.hideMenuWithoutAnimation();
        activity.showReaderSettings();
    }
}
