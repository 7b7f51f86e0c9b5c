/*
 * Receives the outcome of an ad request: the response text, or a failure reason.
 */
package com.baidu.dq.advertise.action;

/**
 * 广告请求结果回调
 */
public interface AdListener {

    public void onAdLoaded(String response);

    public void onAdFailed(String reason);
}
