package com.baidu.shucheng91.setting.panel.display;

import android.view.View;

import com.baidu.shucheng.setting.popupmenu.PanelAnimationListener;

/** When the settings panel has slid out, closes the menu's window without waiting longer. */
class MenuAnimationListener extends PanelAnimationListener {

    MenuAnimationListener(DisplaySettingMenu menu, View panel) {
        super(menu, panel);
    }
}
