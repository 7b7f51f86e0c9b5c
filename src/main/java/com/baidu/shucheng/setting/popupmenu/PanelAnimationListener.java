package com.baidu.shucheng.setting.popupmenu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.shucheng91.menu.AbsPopupMenu;

/** When a panel has slid out, closes the menu's window without waiting any longer. */
public class PanelAnimationListener implements Animation.AnimationListener {
    final AbsPopupMenu menu;

    public PanelAnimationListener(AbsPopupMenu menu, View panel) {
        this.menu = menu;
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
