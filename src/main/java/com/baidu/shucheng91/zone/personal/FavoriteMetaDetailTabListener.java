/*
 * Tab-change handler that maps the reported tab id to detail's state. For ids 0 to 3 it sets
 * detail.tab to the id plus one, drops the loaded ndFavoriteData and calls resetTabPanel.
 */
package com.baidu.shucheng91.zone.personal;

import com.baidu.shucheng91.common.view.TabGroup;
import com.baidu.shucheng91.common.view.OnTabChangeListener;

class FavoriteMetaDetailTabListener extends OnTabChangeListener {
    private final FavoriteMetaDetail detail;

    FavoriteMetaDetailTabListener(FavoriteMetaDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onTabChanged(TabGroup tg, int lastTabId) {
        // Ids outside 0 to 3 change nothing. For example, id 2 gives tab 3.
        switch (lastTabId) {
            case 0:
                detail.tab = 1;
                // ndFavoriteData is cleared before resetTabPanel runs, so that call sees no data
                // from the previous tab.
                detail.ndFavoriteData = null;
                detail.resetTabPanel();
                return;
            case 1:
                detail.tab = 2;
                detail.ndFavoriteData = null;
                detail.resetTabPanel();
                return;
            case 2:
                detail.tab = 3;
                detail.ndFavoriteData = null;
                detail.resetTabPanel();
                return;
            case 3:
                detail.tab = 4;
                detail.ndFavoriteData = null;
                detail.resetTabPanel();
                return;
            default:
                return;
        }
    }
}
