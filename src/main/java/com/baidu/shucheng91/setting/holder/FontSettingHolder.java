/*
 * Builds the colour panel in code, with no layout file: a row of equal swatches from
 * ColorSetting's palette, then three buttons that start screens for a result. A swatch tap goes
 * straight to the hosting ColorSetting with that swatch's index. The two picker buttons differ
 * only in mode_setting, 0 for text and 1 for the page.
 */
package com.baidu.shucheng91.setting.holder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.holder.PanelHolder;
import com.baidu.shucheng91.setting.color.ColorPickerActivity;
import com.baidu.shucheng91.setting.color.ColorSchemeManager;
import com.baidu.shucheng91.setting.color.ColorSetting;
import com.baidu.shucheng91.util.DensityUtil;

/**
 * The colour panel of ColorSetting: the palette of text colours, the colour picker for the text
 * and for the page, and the colour schemes.
 */
public class FontSettingHolder extends PanelHolder {
    public FontSettingHolder(Activity activity, Bundle extras) {
        super(activity, extras);
    }

    @Override
    protected View createView() {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        LinearLayout palette = new LinearLayout(activity);
        palette.setId(R.id.font_palette);
        int[] colors = ColorSetting.getPalette();
        // Swatch height is 26 dp converted to pixels; the width comes from the layout weight.
        int size = DensityUtil.dipToPx(26);
        for (int i = 0; i < colors.length; i++) {
            View swatch = new View(activity);
            swatch.setBackgroundColor(colors[i]);
            // A final copy of i is captured because the click runs later and needs its own
            // swatch's index.
            final int index = i;
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ColorSetting) activity).onPaletteColorPicked(index);
                }
            });
            // Zero width with weight 1 gives each swatch an equal share of the row, however many
            // colours the palette holds.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1);
            // These margins are in raw pixels, not dp.
            lp.setMargins(2, 2, 2, 2);
            palette.addView(swatch, lp);
        }
        panel.addView(palette);
        panel.addView(button(R.id.font_color_custom, R.string.title_text_color_picker,
                new Intent(activity, ColorPickerActivity.class).putExtra("mode_setting", 0)));
        panel.addView(button(R.id.font_background_custom, R.string.title_color_picker,
                new Intent(activity, ColorPickerActivity.class).putExtra("mode_setting", 1)));
        panel.addView(button(R.id.font_color_schemes, R.string.colorscheme_label,
                new Intent(activity, ColorSchemeManager.class)));
        return panel;
    }

    /**
     * Every button uses request code 2, the same code LabelClickListener uses for the text colour
     * picker.
     */
    private Button button(int id, int label, final Intent intent) {
        Button button = new Button(activity);
        button.setId(id);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivityForResult(intent, 2);
            }
        });
        return button;
    }
}
