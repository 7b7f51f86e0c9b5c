/*
 * Handles a long press on the custom slot. It first runs the menu's normal click so the slot is
 * selected. It creates the shared ColorPickerPopup on first use, shows it for the current mode and
 * tab, and dismisses the menu underneath.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.view.View;

class ColorCircleLongClickListener
        implements View.OnLongClickListener {
    final ColorPickerMenu menu;

    ColorCircleLongClickListener(ColorPickerMenu menu) {
        this.menu = menu;
    }

    public boolean onLongClick(View view) {
        menu.clickListener.onClick(view);

        if (menu.colorPopup == null) {
            menu.colorPopup = new ColorPickerPopup(this.menu.context, false, null);
            menu.colorPopup.setListener(new ColorLongClickCallback(this));
            menu.colorPopup.setOnDismissListener(
                    new ColorMenuDismissListener(this));
        }
        menu.colorPopup.setMode(menu.isNightMode, menu.isColorTab);
        menu.colorPopup.show();
        menu.dismiss();
        return true;
    }
}
