/*
 * Click handler that dismisses the ColorPickerPopup it was built with, whatever view was clicked.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final ColorPickerPopup menu;

    PopupDismissListener(ColorPickerPopup menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.dismiss();
    }
}
