/*
 * A WebViewClient that forwards page start, finish and error to an optional NavigationListener and
 * hands each URL the page wants to load to NdActionDispatcher, with the action context given to
 * setNdActionHandler. Both setters may be left unset: listener calls are then skipped and the
 * dispatcher gets a null context.
 */
package com.baidu.shucheng91.zone;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.shucheng91.common.view.NavigationListener;
import com.baidu.shucheng91.zone.ndaction.ActionContext;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;

/** A page's client: "ndaction:" links go to the activity's action handler, other links load in the page. */
public class SimpleWebClient extends WebViewClient {
    private final android.app.Activity activity;
    /**
     * Action context passed to the dispatcher; null until setNdActionHandler is called.
     */
    private ActionContext handler;
    private NavigationListener listener;

    public SimpleWebClient(android.app.Activity activity) {
        this.activity = activity;
    }

    public void setNdActionHandler(ActionContext handler) {
        this.handler = handler;
    }

    /** The screen told when a page starts, finishes or fails. */
    public void setWebClientListener(NavigationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (listener != null) {
            listener.onPageStarted(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (listener != null) {
            listener.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only the failing URL is passed on; the error code and description are dropped.
        if (listener != null) {
            listener.onReceivedError(view, failingUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The dispatcher's answer is returned as is: true stops the WebView loading the URL, false
        // lets the page load it.
        return NdActionDispatcher.getInstance(activity).dispatch(view, url, null, handler, false);
    }
}
