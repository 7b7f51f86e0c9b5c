/*
 * Handles taps on a color circle of ColorPickerMenu. It moves the check from the previously
 * selected circle to the tapped one, saves the circle's tagged style for the current day or night
 * mode, and reports that style to the menu's listener.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.view.View;

class ColorCircleClickListener
        implements View.OnClickListener {
    final ColorPickerMenu menu;

    ColorCircleClickListener(ColorPickerMenu menu) {
        this.menu = menu;
    }

    public void onClick(View view) {
        // Tapping the circle that is already checked does nothing, so the style is not saved or
        // reported again.
        if (menu.selectedView == view) {
            return;
        }

        if (menu.selectedView != null) {
            menu.selectedView.setChecked(false);
        }

        menu.selectedView = (CircleColorView) view;
        menu.selectedView.setChecked(true);

        com.baidu.shucheng.setting.style.ColorStyle setting = (com.baidu.shucheng.setting.style.ColorStyle) view.getTag();
        com.baidu.shucheng.setting.style.ColorStyleStore.saveSelectedStyle(setting, menu.isNightMode);
        if (menu.listener != null) {
            menu.listener.onColorSelected(setting);
        }
    }
}
