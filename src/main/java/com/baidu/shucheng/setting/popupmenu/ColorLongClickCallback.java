/*
 * When the custom color popup reports a new index, this passes the menu's custom-slot style to the
 * menu's listener, if one is set.
 */
package com.baidu.shucheng.setting.popupmenu;

class ColorLongClickCallback implements OnIndexChangedListener {
    final ColorCircleLongClickListener owner;

    ColorLongClickCallback(ColorCircleLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onIndexChanged(int index) {
        if (owner.menu.listener != null) {
            owner.menu.listener.onColorSelected(owner.menu.colorSettings);
        }
    }
}
