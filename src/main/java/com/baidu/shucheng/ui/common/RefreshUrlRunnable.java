/*
 * Loads the given url in the activity's web view when run, with true as loadPage's second
 * argument; does nothing while the web view is null.
 */
package com.baidu.shucheng.ui.common;

class RefreshUrlRunnable implements Runnable {
    final CommWebViewActivity activity;
    final String url;

    RefreshUrlRunnable(CommWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        if (activity.webView != null) {
            activity.webView.loadPage(url, true);
        }
    }
}
