package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

/** A layout holding the app's web view for a store page. */
public class WebGroup extends FrameLayout {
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

        /** Stops the page loading, as a page left for a reader. */
        public void clearState() {
            stopLoading();
        }
    }
}
