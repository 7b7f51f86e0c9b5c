package com.baidu.shucheng91.common.view;

/** A tab of a TabGroup: its title and/or icon. */
public class TabItem {
    public final String title;
    public final int iconRes;

    public TabItem(String title) {
        this(title, 0);
    }

    public TabItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
