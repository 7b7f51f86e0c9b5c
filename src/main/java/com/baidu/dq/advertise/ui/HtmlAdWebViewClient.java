/*
 * Controls navigation inside HtmlAdView. The first page finish reveals the view and sets loaded.
 * After that, for HTML creatives, a new navigation is sent to an external VIEW intent marked
 * browsable, and the strategy hears onLandingOpened and the listener hears onSkipped.
 * shouldOverrideUrlLoading also records the URL in adData.actionUrl and reports a click before
 * launching. Non-HTML creatives and the initial snippet load fall through to default WebView
 * handling.
 */
package com.baidu.dq.advertise.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.dq.advertise.type.CreativeType;
import com.baidu.dq.advertise.util.AdLogger;

class HtmlAdWebViewClient extends WebViewClient {
    final HtmlAdView htmlView;

    HtmlAdWebViewClient(HtmlAdView home) {
        super();
        htmlView = home;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        if (htmlView.adData.targetInfo == CreativeType.HTML) {
            // Removes the default body margin so the snippet fills the view edge to edge.
            webView.loadUrl("javascript:document.body.style.margin=0");
        }
        // Only the first finish changes visibility; setVisibility(0) is View.VISIBLE.
        if (!htmlView.loaded) {
            htmlView.self.setVisibility(0);
            htmlView.loaded = true;
        }
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bm) {
        super.onPageStarted(webView, s, bm);
        // The loaded check keeps the initial snippet load in the view; after that, a page start is
        // stopped and its URL opened outside.
        if (htmlView.loaded && htmlView.adData.targetInfo == CreativeType.HTML) {
            try {
                webView.stopLoading();
                Intent i = new Intent();
                i.setAction("android.intent.action.VIEW");
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse(s));
                htmlView.context.startActivity(i);
                if (htmlView.adStore != null) {
                    htmlView.adStore.onLandingOpened();
                }
                if (htmlView.listener != null) {
                    htmlView.listener.onSkipped();
                }
            } catch (Exception e) {
                AdLogger.logException(e);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        if (htmlView.loaded && htmlView.adData.targetInfo == CreativeType.HTML) {
            try {
                if (htmlView.adStore != null) {
                    // actionUrl is written before reportClick so the report carries the tapped
                    // URL; this only happens when a strategy exists.
                    htmlView.adData.actionUrl = s;
                    htmlView.adStore.reportClick(htmlView.context, htmlView.adData);
                }
                if (htmlView.listener != null) {
                    htmlView.listener.onClick();
                }
                Intent i = new Intent();
                i.setAction("android.intent.action.VIEW");
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse(s));
                htmlView.context.startActivity(i);
                if (htmlView.adStore != null) {
                    htmlView.adStore.onLandingOpened();
                }
                if (htmlView.listener != null) {
                    htmlView.listener.onSkipped();
                }
                // Returning true tells the WebView the app has handled the URL. An exception skips
                // this and falls through to default loading.
                return true;
            } catch (Exception e) {
                AdLogger.logException(e);
            }
        }
        return super.shouldOverrideUrlLoading(webView, s);
    }
}
