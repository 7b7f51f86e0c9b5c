/*
 * Receives banner ad events for a StyleWinAdFormAdapter; only onError and onLoaded act, and only a
 * load changes the pager.
 */
package com.baidu.shucheng91.zone.style.view;

import com.baidu.dq.advertise.ui.AdListener;
import com.baidu.dq.advertise.ui.BannerAdView;
import com.baidu.shucheng91.util.LogUtils;

class AdLoadListener implements AdListener {
	final StyleWinAdFormAdapter outer;
	final BannerAdView adView;

	AdLoadListener(StyleWinAdFormAdapter outer, BannerAdView adView) {
		this.outer = outer;
		this.adView = adView;
	}


	@Override
	public void onShown() {

	}

	@Override
	public void onClosed() {
	}

	@Override
	public void onError(String s) {
		LogUtils.log(s);
	}

	@Override
	public void onClick() {

	}

	@Override
	public void onSkipped() {
	}

	@Override
	public void onLoaded() {
		LogUtils.log("onAdLoadSuccess");
		// Publishing adView makes getCount add the ad page; the adapter is then set on the pager
		// again and refreshed with its view cache kept.
		outer.adView = adView;
		outer.ownerView.pager.setAdapter(outer);
		outer.notifyDataSetChangedKeepingCache();
	}
}
