/*
 * Handles a click on one tab view: the bar first marks the tab at the clicked view's child index
 * as selected, and only then does the tab's own click listener run, if the tab has one.
 */
package com.baidu.shucheng91.view.tabbar;

import android.view.View;

import com.baidu.shucheng91.common.tab.TabInfo;

/** Selects the clicked tab, then runs the tab's own click action. */
class TabClickListener implements View.OnClickListener {

    private final SplitTabBarView bar;
    private final TabInfo tab;

    TabClickListener(SplitTabBarView bar, TabInfo tab) {
        this.bar = bar;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        bar.setTabSelected(bar.indexOfChild(v));
        if (tab.getClickListener() != null) {
            tab.getClickListener().onClick(v);
        }
    }
}
