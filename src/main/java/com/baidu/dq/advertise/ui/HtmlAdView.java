/*
 * WebView that renders an HTML ad snippet. The format constructor installs the clients, enables
 * JavaScript, sets a white background and starts the view invisible. HtmlAdWebViewClient reveals
 * the view and sets loaded after the first page finishes. load() must run before any page
 * finishes, because the client reads adData. The one-argument constructor leaves context null and
 * installs no clients.
 */
package com.baidu.dq.advertise.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.dq.advertise.data.AdData;
import com.baidu.dq.advertise.strategy.AdDisplayStrategy;
import com.baidu.dq.advertise.type.AdFormat;

public class HtmlAdView extends WebView {
    public AdView adView;
    AdData adData;
    Context context;
    /**
     * Gives the web client a reference back to this view.
     */
    HtmlAdView self;
    /**
     * Stays false until the first page finishes; after that, the client sends navigations out of
     * the view.
     */
    Boolean loaded = false;
    AdDisplayStrategy adStore;
    AdListener listener;
    private WebViewClient webViewClient = new HtmlAdWebViewClient(this);
    private WebChromeClient chromeClient = new HtmlAdChromeClient(this);

    public HtmlAdView(Context context) {
        super(context);
    }

    public HtmlAdView(Context context, AdFormat adFormat) {
        super(context);
        this.context = context;
        self = this;
        setWebViewClient(webViewClient);
        setWebChromeClient(chromeClient);
        setBackgroundColor(Color.WHITE);
        // Stays hidden until the snippet has rendered once, so a half-loaded page is never shown.
        setVisibility(View.INVISIBLE);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    public void load(AdData aPlayData, AdDisplayStrategy aPlayDataAnalysis, AdView view, AdListener adListener) {
        adData = aPlayData;
        adStore = aPlayDataAnalysis;
        adView = view;
        listener = adListener;

        // clickUrl holds the HTML markup itself; it is loaded as data against an about:blank base,
        // and a display is reported only when markup is present.
        if (!adData.clickUrl.equals("")) {
            loadDataWithBaseURL("about:blank", adData.clickUrl, "text/html", "UTF-8", null);
            if (aPlayDataAnalysis != null) {
                aPlayDataAnalysis.reportDisplay(context, aPlayData);
            }
        } else {
            if (listener != null) {
                listener.onError("代码段html 为空");
            }
        }
    }
}
