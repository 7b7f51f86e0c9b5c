package com.baidu.shucheng91;

import android.webkit.WebView;

/**
 * A browser screen's pages as WebClientListener handles them, except that a payment page saying "backstep=N"
 * steps back N pages instead of loading.
 */
class BackButtonListener extends WebClientListener {

    BackButtonListener(BaseBrowserActivity activity) {
        super(activity);
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        int backstep = BaseBrowserActivity.parseBackstep(url);
        if (backstep > 0) {
            view.goBackOrForward(-backstep);
            return;
        }
        super.onPageStarted(view, url);
    }
}
