package com.baidu.shucheng91;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The page's title goes to the title bar; the loading view goes once the page is loaded. */
public class BrowserChromeClient extends WebChromeClient {
    private final BaseBrowserActivity activity;

    public BrowserChromeClient(BaseBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress >= 100) {
            // The screens block network images while a page loads; they come in once it is loaded.
            view.getSettings().setBlockNetworkImage(false);
            activity.hideLoadingView();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.updateTitle();
    }
}
