package com.baidu.shucheng91.common.view;

import android.webkit.WebView;

/** What a page's client tells its screen about the page's loading. */
public interface NavigationListener {
    void onPageStarted(WebView view, String url);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, String failingUrl);
}
