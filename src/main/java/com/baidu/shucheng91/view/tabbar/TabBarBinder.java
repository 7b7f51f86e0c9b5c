package com.baidu.shucheng91.view.tabbar;

import android.app.Activity;

import com.baidu.shucheng91.common.tab.TabInfo;

/** Ties a screen to its tab bar: shows the tabs and marks the selected one. */
public class TabBarBinder {

    private SplitTabBarView bar;

    public void bind(Activity activity, SplitTabBarView bar) {
        this.bar = bar;
    }

    public void setTabs(TabInfo... tabs) {
        if (bar != null) {
            bar.setTabs(tabs);
        }
    }

    public void select(int index) {
        if (bar != null) {
            bar.setTabSelected(index);
        }
    }
}
