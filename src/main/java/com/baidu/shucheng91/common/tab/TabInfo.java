package com.baidu.shucheng91.common.tab;

import android.view.View;

/** One tab of a tab bar: how its view is made and what a click on it does. */
public class TabInfo {

    private final TabViewFactory viewFactory;
    private final View.OnClickListener clickListener;

    public TabInfo(TabViewFactory viewFactory, View.OnClickListener clickListener) {
        this.viewFactory = viewFactory;
        this.clickListener = clickListener;
    }

    public TabViewFactory getViewFactory() {
        return viewFactory;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
