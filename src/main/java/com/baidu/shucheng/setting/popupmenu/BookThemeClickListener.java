/*
 * Opens the colour picker from the brightness menu: the brightness menu closes at once, a new
 * ColorPickerMenu is shown, and each colour it reports is handed on to the reader's setting change
 * listener.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.view.View;

import com.baidu.shucheng91.bookread.text.TextViewerActivity;

/** Goes over to the colour picker; its colour becomes the page's text or background colour. */
class BookThemeClickListener implements View.OnClickListener {
    final BrightnessPopupMenu menu;
    final TextViewerActivity activity;

    BookThemeClickListener(BrightnessPopupMenu menu, TextViewerActivity activity) {
        this.menu = menu;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        menu.hideMenuWithoutAnimation();
        // Read once, before the picker opens; the anonymous listener below captures it, which is
        // why it is final.
        final SettingChangeListener listener = activity.getSettingChangeListener();
        ColorPickerMenu colorMenu = new ColorPickerMenu(activity);
        colorMenu.setListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(com.baidu.shucheng.setting.background.ReaderBackground color) {
                listener.onColorChanged(color);
            }
        });
        colorMenu.show();
    }
}
