/*
 * Shows a network-error page inside a layout the caller supplies. create checks the thread and
 * stores the host, container and callback. It then inflates a web view that loads a bundled HTML
 * page. Retry actions and reload URLs from that page both reach the callback's onRetry through the
 * two listener classes. show and hide only toggle the inflated view's visibility.
 */
package com.baidu.shucheng91.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.baidu.shucheng.ui.frame.BaseActivity;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.common.view.WebGroup;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.web.WebSettingsHelper;
import com.baidu.shucheng91.zone.SimpleWebClient;
import com.baidu.shucheng91.zone.ndaction.NdActionHandler;
import com.baidu.shucheng91.zone.ndaction.ReloadNdAction;
import com.nd.android.pandareaderlib.util.file.PathUtils;

import java.io.File;

public class ErrorPageView {
	/**
	 * Read directly by ErrorPageRetryListener and ErrorPageReloadListener, so it is set before the
	 * web view can fire any events.
	 */
	BalanceCallback listener;
	
	private LinearLayout container;
	private LinearLayout errorView;
	private WebGroup webGroup;
	private WebGroup.InnerWebView webView;
	
	public static ErrorPageView create(
			Activity host, LinearLayout container, BalanceCallback listener) {
        // Views may only be built on the main thread, so any other thread gets a RuntimeException;
        // a null container yields null instead of an instance.
        if (!DensityUtil.isMainThread()) {
            throw new RuntimeException("ErrorPage need to running in main thread!");
        }
		if (container == null) {
			return null;
		}
        ErrorPageView ce = new ErrorPageView();
        // attach must come first because setupWebView adds to the container and casts the host.
        ce.attach(host, container, listener);
        ce.setupWebView();
        return ce;
    }
	
	private Activity host;
	
	private void attach(Activity host, LinearLayout container, BalanceCallback listener){
		this.host = host;
		this.container = container;
		this.listener = listener;
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		Context activity = ApplicationInit.appContext;
		// Inflated with the application context and added to fill the container; each create adds
		// another child.
		errorView = (LinearLayout) View.inflate(activity, R.layout.error_page, null);
		LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		container.addView(errorView, lp);
		
		webGroup = (WebGroup) errorView.findViewById(R.id.web_group);
		webView = webGroup.getWebView();
		
		WebSettings settings = webView.getSettings();
    	settings.setJavaScriptEnabled(true);
    	settings.setSaveFormData(false);
    	settings.setSavePassword(false);
    	settings.setJavaScriptCanOpenWindowsAutomatically(true);
    	
        WebSettingsHelper.setCacheEnabled(settings, true);
        WebSettingsHelper.setCachePath(settings, PathUtils.getRootPath() + File.separator + "temp");
        
        webView.loadUrl("file:///android_asset/NetConnectError.htm");
        
        // The host must be a BaseActivity, otherwise this cast throws ClassCastException.
        SimpleWebClient client = new SimpleWebClient((BaseActivity) host);
        NdActionHandler ndActionHandler = new NdActionHandler();
        ndActionHandler.setListener(new ErrorPageRetryListener(this));
        client.setNdActionHandler(ndActionHandler);
        webView.setWebViewClient(client);
        
        webView.setTag(ReloadNdAction.TAG_KEY, ReloadNdAction.TAG_VALUE);
        webView.setOnReloadListener(new ErrorPageReloadListener(this));
        
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }
	public void show(){
		// Null-safe, so show and hide do nothing on an instance whose setup has not run.
		if(errorView != null){
			errorView.setVisibility(View.VISIBLE);
		}
	}
	public void hide(){
		if(errorView != null){
			errorView.setVisibility(View.GONE);
		}
	}
}
