/*
 * Toggles InterstitialView2's progress bar, making it visible at each page start and hiding it at
 * each page finish, through the package-visible progressBar field.
 */
package com.baidu.dq.advertise.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InterstitialWebViewClient extends WebViewClient {
	final InterstitialView2 interstitial;

	InterstitialWebViewClient(InterstitialView2 interstitial) {
		super();
		this.interstitial = interstitial;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		interstitial.progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap icon) {
		super.onPageStarted(view, url, icon);
		interstitial.progressBar.setVisibility(View.VISIBLE);
	}
}
