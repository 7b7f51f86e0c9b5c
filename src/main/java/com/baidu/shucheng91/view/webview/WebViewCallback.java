/*
 * Receives a BaseWebView's page title, load progress, and calls to show or hide its loading view.
 */
package com.baidu.shucheng91.view.webview;

public interface WebViewCallback {
    void onReceivedTitle(String title);

    void onProgressChanged(int newProgress);

    void showLoading();

    void hideLoading();
}
