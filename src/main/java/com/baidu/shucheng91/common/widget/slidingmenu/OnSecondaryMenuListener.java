package com.baidu.shucheng91.common.widget.slidingmenu;

/** Told when the right (secondary) menu has been opened. */
public interface OnSecondaryMenuListener {
    void onSecondaryMenuOpened();
}
