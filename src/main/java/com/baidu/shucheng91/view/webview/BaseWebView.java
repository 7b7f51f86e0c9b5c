/*
 * A JavaScript-enabled WebView whose page client and chrome client pass page start and finish,
 * title and progress to an optional WebViewCallback, and send "ndaction:" links to the app's
 * action dispatcher. loadPage sets showLoading before it loads, and onPageStarted reads the flag
 * to show the loading view. onPageFinished clears the flag and always hides the view, so pages
 * loaded after that within the same view show no loading view until loadPage is called again.
 */
package com.baidu.shucheng91.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;

/** The app's web view: pages report title, progress and loading state to a WebViewCallback. */
public class BaseWebView extends WebView {
    /**
     * Package-private so the nested clients can read it; while it is null, page events are
     * dropped.
     */
    WebViewCallback callback;
    boolean showLoading;

    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new PageClient(this));
        setWebChromeClient(new ChromeClient(this));
    }

    public void setCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    /** showLoading: the callback's loading view shows until the page has finished. */
    public void loadPage(String url, boolean showLoading) {
        this.showLoading = showLoading;
        loadUrl(url);
    }

    static class PageClient extends WebViewClient {
        final BaseWebView view;

        PageClient(BaseWebView view) {
            this.view = view;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            if (view.showLoading && view.callback != null) {
                view.callback.showLoading();
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            view.showLoading = false;
            if (view.callback != null) {
                view.callback.hideLoading();
            }
        }

        /** An "ndaction:" link runs its action on the page's activity; other links load as usual. */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Context context = webView.getContext();
            // Walks up through wrapper contexts until it reaches an Activity; a view built on a
            // non-activity context ends with no Activity, and the link is then not overridden.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Evaluation short-circuits: only a scheme URL with an Activity reaches the
            // dispatcher. Returning false lets the WebView load the URL itself, and that also
            // happens when the dispatcher reports the action as not handled.
            return SchemeUrlHandler.isSchemeUrl(url) && context instanceof Activity
                    && NdActionDispatcher.getInstance((Activity) context).dispatch(webView, url, null, null, false);
        }
    }

    static class ChromeClient extends WebChromeClient {
        final BaseWebView view;

        ChromeClient(BaseWebView view) {
            this.view = view;
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            if (view.callback != null) {
                view.callback.onReceivedTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            if (view.callback != null) {
                view.callback.onProgressChanged(newProgress);
            }
        }
    }
}
