/*
 * Holds a page's web view, RefreshGroup, title, loading layout and indicator, and init hands
 * itself to a RefreshListener and a WebViewEventListener. Nothing is wired until init is called.
 */
package com.baidu.shucheng.ui.common;

import android.view.View;
import android.widget.TextView;

import com.baidu.shucheng91.common.view.RefreshGroup;
import com.baidu.shucheng91.view.webview.BaseWebView;

/** Joins a web view to its pull-to-refresh group, title, loading view and progress indicator. */
public class RefreshWebHelper {
    final BaseWebView reloadView;
    final TextView titleView;
    final RefreshGroup webView;
    final View loadingLayout;
    final View loadingIndicator;
    /**
     * Starts true; it is package-visible so the listeners in this package can read and change it.
     */
    boolean showIndicator = true;

    public RefreshWebHelper(BaseWebView webView, TextView titleView, RefreshGroup refreshGroup,
                            View loadingLayout, View loadingIndicator) {
        this.reloadView = webView;
        this.titleView = titleView;
        this.webView = refreshGroup;
        this.loadingLayout = loadingLayout;
        this.loadingIndicator = loadingIndicator;
    }

    public void init() {
        // Each part may be null, and a null part simply gets no listener.
        if (webView != null) {
            webView.setOnRefreshListener(new RefreshListener(this));
        }
        if (reloadView != null) {
            reloadView.setCallback(new WebViewEventListener(this));
        }
    }
}
