package com.baidu.shucheng91.zone;

import com.baidu.shucheng91.common.view.UrlOverrideListener;
import com.baidu.shucheng91.common.view.WebGroup;

/** A reload of the error page or a blank page loads the shop's tab page again. */
class ShopReloadListener implements UrlOverrideListener {
    private final BookShopActivity activity;

    ShopReloadListener(BookShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onOverrideUrl(WebGroup.InnerWebView view, String url) {
        if (url == null || "about:blank".equals(url) || BookShopActivity.isNetErrorUrl(url)) {
            activity.loadTabUrl(activity.tabType);
            return true;
        }
        return false;
    }
}
