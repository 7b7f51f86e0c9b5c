/*
 * When the custom color popup closes, this reopens the color picker menu through showBase, which
 * skips the tab reset that show performs.
 */
package com.baidu.shucheng.setting.popupmenu;

import com.baidu.shucheng91.menu.MenuItem2;

class ColorMenuDismissListener implements com.baidu.shucheng91.menu.OnDismissListener {
    final ColorCircleLongClickListener owner;

    ColorMenuDismissListener(ColorCircleLongClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onDismiss(MenuItem2 item) {
        owner.menu.showBase();
    }
}
