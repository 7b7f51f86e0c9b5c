package com.baidu.shucheng91;

import android.webkit.WebView;

import com.baidu.shucheng91.common.view.NavigationListener;

/** A browser screen's pages: loading shown while one loads, the error layout when one fails. */
class WebClientListener implements NavigationListener {
    private final BaseBrowserActivity activity;

    WebClientListener(BaseBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        // The error page reached from a link the app handles steps back to the page before it.
        if (activity.shouldGoBack(url) && view.canGoBack()) {
            view.goBack();
            return;
        }
        activity.showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideLoadingView();
        activity.updateTitle();
    }

    @Override
    public void onReceivedError(WebView view, String failingUrl) {
        activity.hideLoadingView();
        activity.showError();
    }
}
