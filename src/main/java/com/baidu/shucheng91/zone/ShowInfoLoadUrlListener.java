package com.baidu.shucheng91.zone;

import com.baidu.shucheng91.common.view.UrlOverrideListener;
import com.baidu.shucheng91.common.view.WebGroup;

/** Notes each page the info browser is asked to load; shouldGoBack compares the error page's history with it. */
class ShowInfoLoadUrlListener implements UrlOverrideListener {
    private final ShowInfoBrowserActivity activity;

    ShowInfoLoadUrlListener(ShowInfoBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onOverrideUrl(WebGroup.InnerWebView view, String url) {
        if (!ShowInfoBrowserActivity.isNetErrorUrl(url)) {
            activity.setLastUrl(url);
        }
        return false;
    }
}
