/*
 * Saves the tapped size index, then updates the size label and the sample page.
 */
package com.baidu.shucheng91.setting.color;

import android.content.DialogInterface;

import com.baidu.shucheng91.setting.SettingContent;

/** Keeps the size picked in dialog 1 (item i is 12 + i sp) and shows it. */
class FontSizeSelectListener implements DialogInterface.OnClickListener {
    private final ColorSetting activity;

    FontSizeSelectListener(ColorSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingContent.getInstance().setFontSizeIndex(which);
        // For example, item 4 stores index 4, shows 16 and sets the sample text to 16.
        activity.fontSizeView.setText("" + (12 + which));
        activity.demoPanel.setTextsize(which + 12);
        // The text is laid out again before invalidate, so the redraw uses lines broken at the new
        // size.
        activity.demoPanel.layoutText();
        activity.demoPanel.invalidate();
        dialog.dismiss();
    }
}
