package com.baidu.shucheng91.zone;

import com.baidu.shucheng91.common.view.OnTabClickAgainListener;
import com.baidu.shucheng91.common.view.TabGroup;

/** A tap on the shop tab already shown takes it back to the tab's own page. */
class ShopTabClickAgainListener extends OnTabClickAgainListener {
    private final BookShopActivity activity;

    ShopTabClickAgainListener(BookShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClickAgain(TabGroup tabGroup, int index) {
        if (index < 5) {
            activity.loadTabUrl(index);
        }
    }
}
