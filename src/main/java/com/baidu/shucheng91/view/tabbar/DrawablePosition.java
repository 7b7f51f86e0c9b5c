package com.baidu.shucheng91.view.tabbar;

/** Where a tab's icon sits around its title. */
public enum DrawablePosition {
    LEFT, TOP, RIGHT, BOTTOM
}
