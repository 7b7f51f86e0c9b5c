/*
 * Routes each row tap by its view id. Three rows open managed dialogs, and the others start
 * activities whose results come back to ColorSetting.
 */
package com.baidu.shucheng91.setting.color;

import android.content.Intent;
import android.view.View;

import com.baidu.shucheng.R;

/** The rows of ColorSetting: size, spacing and line spacing dialogs, the colour picker, the font type. */
class LabelClickListener implements View.OnClickListener {
    private final ColorSetting activity;

    LabelClickListener(ColorSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.label_font_size:
                // Dialog ids 1, 3 and 4 match the select listeners: size, character spacing and
                // line spacing.
                activity.showDialog(1);
                break;
            case R.id.label_font_spacing:
                activity.showDialog(3);
                break;
            case R.id.label_line_spacing:
                activity.showDialog(4);
                break;
            case R.id.label_font_color:
                // Request code 2 with mode_setting 0, the same as FontSettingHolder's text colour
                // button.
                activity.startActivityForResult(new Intent(activity, ColorPickerActivity.class).putExtra("mode_setting", 0), 2);
                break;
            case R.id.label_font_type:
            // The font type and font style rows both open the same typeface screen.
            case R.id.label_font_style:
                activity.startActivityForResult(new Intent(activity, TypefaceActivity.class), 4001);
                break;
            // Taps from any other view are ignored.
            default:
                break;
        }
    }
}
