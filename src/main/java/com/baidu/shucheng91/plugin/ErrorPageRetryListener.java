/*
 * Action listener for the error page that forwards a retry action to the page's retry callback;
 * data and reset events are ignored.
 */
package com.baidu.shucheng91.plugin;

import com.baidu.shucheng91.zone.ndaction.NdActionListener;

class ErrorPageRetryListener implements NdActionListener {

	final ErrorPageView errorPage;

	ErrorPageRetryListener(ErrorPageView errorPage) {
		this.errorPage = errorPage;
	}
	@Override
	public void onDataReceived(Object data) {
	}

	@Override
	public void retry() {
		errorPage.listener.onRetry();
	}

	@Override
	public void onReset() {
	}

}
