/*
 * Reload hook for the error page's web view: any reload URL triggers the page's retry callback and
 * returns false.
 */
package com.baidu.shucheng91.plugin;

import com.baidu.shucheng91.common.view.UrlOverrideListener;
import com.baidu.shucheng91.common.view.WebGroup;

class ErrorPageReloadListener implements UrlOverrideListener {
	final ErrorPageView errorPage;

	ErrorPageReloadListener(ErrorPageView errorPage) {
		this.errorPage = errorPage;
	}

	@Override
	public boolean onOverrideUrl(WebGroup.InnerWebView view, String url) {
		errorPage.listener.onRetry();
		return false;
	}
}
