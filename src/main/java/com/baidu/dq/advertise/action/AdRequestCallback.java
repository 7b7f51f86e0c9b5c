/*
 * Turns the HTTP result of an ad request into AdListener calls. An empty body or a transport
 * failure gives a fixed failure message. Otherwise the body's code picks the outcome: 100 passes
 * the raw JSON on as loaded, and 99 or 1101 pass the server's own message as the failure reason.
 */
package com.baidu.dq.advertise.action;

import android.text.TextUtils;

import com.baidu.common.net.http.HttpResponseCallback;
import com.baidu.dq.advertise.util.NetworkBean;

class AdRequestCallback extends HttpResponseCallback {

    private final AdListener listener;

    AdRequestCallback(AdListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    protected void onFailure(Throwable throwable, String strMsg) {
        super.onFailure(throwable, strMsg);
        listener.onAdFailed("获取广告失败");
    }

    @Override
    protected void onSuccess(int statusCode, String jsonString) {
        super.onSuccess(statusCode, jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            NetworkBean bean = new NetworkBean(jsonString);
            // Code 100 hands over the whole response text, not only its data object, so
            // AdResponseParser.parse can take it directly. Any code other than 100, 99 or 1101
            // ends in the generic failure.
            if (bean.getCode() == 100) {
                listener.onAdLoaded(jsonString);
            } else if (bean.getCode() == 99) {
                listener.onAdFailed(bean.getMsg());
            } else if (bean.getCode() == 1101) {
                listener.onAdFailed(bean.getMsg());
            } else {
                listener.onAdFailed("获取广告失败");
            }
        } else {
            listener.onAdFailed("获取广告失败");
        }
    }
}
