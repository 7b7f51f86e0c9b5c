/*
 * Receives the server reply for an AdView ad request. A non-null reply is parsed into
 * adView.adInfo, tagged with the view's placeId, rendered and reported as loaded. Parse or render
 * errors and a null reply both send the same error text to the listener. On failure, the strategy
 * and the listener are told, and banner and interstitial views close.
 */
package com.baidu.dq.advertise.ui;

import com.baidu.dq.advertise.action.AdResponseParser;
import com.baidu.dq.advertise.type.AdFormat;
import com.baidu.dq.advertise.util.AdLogger;

class AdViewCallback implements com.baidu.dq.advertise.action.AdListener {
    final AdView adView;

    AdViewCallback(AdView adview) {
        adView = adview;
    }

    @Override
    public void onAdLoaded(String response) {
        if (response != null) {
            try {
                adView.adInfo = AdResponseParser.parse(response);
                // The placeId replaces any id from the parsed response, and it is set before
                // renderAd so rendering sees it.
                adView.adInfo.adId = adView.placeId;
                adView.renderAd();
                if (adView.listener != null) {
                    // onLoaded fires only after renderAd has returned without throwing.
                    adView.listener.onLoaded();
                }

            } catch (Exception e) {
                AdLogger.error("解析广告信息出错:" + e.getMessage());
                if (adView.listener != null) {
                    adView.listener.onError("服务端广告信息有误");
                }
            }
        } else if (adView.listener != null) {
            adView.listener.onError("服务端广告信息有误");
        }
    }

    @Override
    public void onAdFailed(String response) {
        adView.strategy.onFailure();
        if (adView.listener != null) {
            adView.listener.onError("服务端无广告信息返回");
        }
        if (adView.adFormat == AdFormat.BANNER) {
            adView.close();
        }
        if (adView.adFormat == AdFormat.INTERS) {
            // keepAlive is set before close(); AdImageTask reads this flag to decide whether to
            // call retry after an image loads.
            adView.keepAlive = true;
            adView.close();
        }
    }


}
