package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

/** A layout holding the app's web view for a store page; with a mode set, it can be pulled to refresh. */
public class WebGroup extends RefreshLayout {
    private final InnerWebView webView;

    public WebGroup(Context context) {
        this(context, null);
    }

    public WebGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new InnerWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public InnerWebView getWebView() {
        return webView;
    }

    /** The web view of a WebGroup. */
    public static class InnerWebView extends WebView {
        public InnerWebView(Context context) {
            super(context);
        }

        private UrlOverrideListener reloadListener;

        public void setOnReloadListener(UrlOverrideListener listener) {
            reloadListener = listener;
        }

        /** A reload goes to the reload listener first, when one is set. */
        @Override
        public void reload() {
            if (reloadListener == null || !reloadListener.onOverrideUrl(this, getUrl())) {
                super.reload();
            }
        }

        /** Stops the page loading, as a page left for a reader. */
        public void clearState() {
            stopLoading();
        }

        private UrlOverrideListener loadListener;

        /** Each page asked for goes to the listener first; it may take the load over. */
        public void setOnLoadUrlListener(UrlOverrideListener listener) {
            loadListener = listener;
        }

        @Override
        public void loadUrl(String url) {
            if (loadListener == null || !loadListener.onOverrideUrl(this, url)) {
                super.loadUrl(url);
            }
        }

        private final Helper helper = new Helper(this);

        public Helper getHelper() {
            return helper;
        }
    }

    /** Frees a web view whose screen is going away. */
    public static class Helper {
        private final WebView view;

        Helper(WebView view) {
            this.view = view;
        }

        public void release() {
            view.stopLoading();
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            view.destroy();
        }
    }
}
