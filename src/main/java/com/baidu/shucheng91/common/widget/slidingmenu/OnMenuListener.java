package com.baidu.shucheng91.common.widget.slidingmenu;

/** Told when the left menu has been opened. */
public interface OnMenuListener {
    void onMenuOpened();
}
