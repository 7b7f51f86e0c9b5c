/*
 * Passes web view events to the views held by a `RefreshWebHelper`: the title text, the top
 * loading indicator and the full loading overlay. Each view is null-checked, so any of them may be
 * absent.
 */
package com.baidu.shucheng.ui.common;

import android.view.View;

import com.baidu.shucheng91.view.webview.WebViewCallback;

class WebViewEventListener implements WebViewCallback {

    final RefreshWebHelper controller;

    WebViewEventListener(RefreshWebHelper controller) {
        this.controller = controller;
    }

    @Override
    public void onReceivedTitle(String title) {
        if(controller.titleView != null) {
            controller.titleView.setText(title);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
        // `showIndicator` acts as a one-shot flag. The first progress event outside a pull refresh
        // shows the indicator and clears the flag. At 100 a pull refresh is ended; otherwise the
        // indicator is hidden and the flag set again. For example, progress 10 shows it, 60 does
        // nothing, 100 hides it.
        if((controller.webView == null || !controller.webView.isRefreshing()) && controller.showIndicator && controller.loadingIndicator != null) {
            controller.loadingIndicator.setVisibility(View.VISIBLE);
            controller.showIndicator = false;
        }
        if(newProgress == 100) {
            if(controller.webView != null && controller.webView.isRefreshing()) {
                controller.webView.stopRefresh();
            } else if(controller.loadingIndicator != null) {
                controller.loadingIndicator.setVisibility(View.GONE);
                controller.showIndicator = true;
            }
        }
    }

    @Override
    public void showLoading() {
        if(controller.loadingLayout != null) {
            controller.loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if(controller.loadingLayout != null) {
            controller.loadingLayout.setVisibility(View.GONE);
        }
    }
}
