/*
 * Saves the tapped spacing, then updates the spacing label and the sample page.
 */
package com.baidu.shucheng91.setting.color;

import android.content.DialogInterface;

import com.baidu.shucheng91.setting.SettingContent;

/** Keeps the character spacing picked in dialog 3 and shows it. */
class FontSpacingSelectListener implements DialogInterface.OnClickListener {
    private final ColorSetting activity;

    FontSpacingSelectListener(ColorSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingContent.getInstance().setFontSpacing(which);
        // Here the item index is the spacing itself: item 2 stores, shows and applies 2.
        activity.fontSpacingView.setText("" + which);
        activity.demoPanel.setH_spacing(which);
        // The text is laid out again first, so the redraw places characters at the new spacing.
        activity.demoPanel.layoutText();
        activity.demoPanel.invalidate();
        dialog.dismiss();
    }
}
