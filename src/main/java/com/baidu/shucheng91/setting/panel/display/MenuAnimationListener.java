package com.baidu.shucheng91.setting.panel.display;

import android.view.View;
import android.view.animation.Animation;

/** When the settings panel has slid out, closes the menu's window without waiting longer. */
class MenuAnimationListener implements Animation.AnimationListener {
    final DisplaySettingMenu menu;
    final View panel;

    MenuAnimationListener(DisplaySettingMenu menu, View panel) {
        this.menu = menu;
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (menu.isHiding()) {
            menu.hideMenuWithoutAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
