package com.baidu.shucheng91.zone;

import android.content.Intent;

import com.baidu.shucheng91.common.view.OnTabChangeListener;
import com.baidu.shucheng91.common.view.TabGroup;

/** A shop tab loads its page; the last tab (the search icon) opens the search screen and keeps the page's tab. */
class ShopTabChangeListener extends OnTabChangeListener {
    private final BookShopActivity activity;

    ShopTabChangeListener(BookShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(TabGroup tabGroup, int index) {
        if (index == 5) {
            activity.startActivity(new Intent(activity, SearchActivity.class));
            tabGroup.setSelectedTabIndex(activity.tabType, false);
            return;
        }
        activity.tabType = index;
        activity.selectedTab = index;
        activity.loadTabUrl(index);
    }
}
