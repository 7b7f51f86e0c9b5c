/*
 * Click listener that closes the given InterstitialView whenever the view it is attached to is
 * tapped.
 */
package com.baidu.dq.advertise.ui;

import android.view.View;

class InterstitialCloseListener implements View.OnClickListener {
	final InterstitialView interstitial;

	InterstitialCloseListener(InterstitialView interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public void onClick(View view) {
		interstitial.close();
	}
}
