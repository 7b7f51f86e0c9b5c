/*
 * Saves the tapped line spacing, then updates its label and the sample page.
 */
package com.baidu.shucheng91.setting.color;

import android.content.DialogInterface;

import com.baidu.shucheng91.setting.SettingContent;

/** Keeps the line spacing picked in dialog 4 (item i is i + 1) and shows it. */
class LineSpacingSelectListener implements DialogInterface.OnClickListener {
    private final ColorSetting activity;

    LineSpacingSelectListener(ColorSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Values are shifted by one: item 0 stores, shows and applies spacing 1.
        SettingContent.getInstance().setLineSpacing(which + 1);
        activity.lineSpacingView.setText("" + (which + 1));
        activity.demoPanel.setV_spacing(which + 1);
        // The text is laid out again before invalidate, so lines are placed at the new spacing.
        activity.demoPanel.layoutText();
        activity.demoPanel.invalidate();
        dialog.dismiss();
    }
}
