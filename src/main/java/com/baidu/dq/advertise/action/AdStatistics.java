/*
 * Sends the ad request and the display, click, download and install statistics, each to its own
 * endpoint path resolved by NetParameters. Every call builds the same envelope: a JSON object
 * whose stamp is the current time in milliseconds as a string and whose params holds the call's
 * payload. The envelope's text is sent as the single parammap field through one shared
 * HttpRequester. The ad request uses fetch with an AdRequestCallback that forwards the result to
 * the caller's AdListener. The four reports use submit with callbacks that add nothing to the base
 * class, so their results are not acted on.
 */
package com.baidu.dq.advertise.action;

import android.content.Context;

import com.baidu.common.net.http.HttpRequester;
import com.baidu.common.net.http.RequestParamMap;
import com.baidu.dq.advertise.data.AdData;
import com.baidu.dq.advertise.util.AdLogger;
import com.baidu.netprotocol.netreader.NetParameters;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求与统计上报
 */
public class AdStatistics {
    /**
     * One requester is shared by all static methods of this class.
     */
    private static HttpRequester httpClient = new HttpRequester();

    /**
     * 1.请求广告
     * 
     * @param jsonArray 请求参数
     * @param listener 监听
     * @return String
     */
    public static String requestAd(Context context, String jsonArray, AdListener listener) {
        RequestParamMap params = new RequestParamMap();
        JSONObject js = new JSONObject();
        try {
            js.put("stamp", String.valueOf(System.currentTimeMillis()));
            js.put("params", jsonArray);
        } catch (JSONException e) {
            // If a put fails, the envelope is still sent with whatever it already held.
            AdLogger.logException(e);
        }
        params.put("parammap", js.toString());

        httpClient.fetch(context, launchUrl(), params, new AdRequestCallback(listener));
        return null;
    }

    /**
     * 统计：展示
     */
    public static void reportDisplay(Context context, AdData adInfo) {
        RequestParamMap params = new RequestParamMap();
        JSONObject js = new JSONObject();
        try {
            js.put("stamp", String.valueOf(System.currentTimeMillis()));
            js.put("params", AdParamsBuilder.buildShowReportJson(context, adInfo));
        } catch (JSONException e) {
            AdLogger.logException(e);
        }
        params.put("parammap", js.toString());
        httpClient.submit(context, displayUrl(), params, new DisplayStatCallback());

    }

    /**
     * 统计：点击
     */
    public static void reportClick(Context context, AdData adInfo) {
        RequestParamMap params = new RequestParamMap();
        JSONObject js = new JSONObject();
        try {
            js.put("stamp", String.valueOf(System.currentTimeMillis()));
            js.put("params", AdParamsBuilder.buildLandingJson(context, adInfo));
        } catch (JSONException e) {
            AdLogger.logException(e);
        }
        params.put("parammap", js.toString());
        httpClient.submit(context, clickUrl(), params, new ClickStatCallback());
    }

    /**
     * 统计：下载
     */
    public static void reportDownload(Context context, AdData adInfo) {
        RequestParamMap params = new RequestParamMap();
        JSONObject js = new JSONObject();
        try {
            js.put("stamp", String.valueOf(System.currentTimeMillis()));
            js.put("params", AdParamsBuilder.buildDownloadFinishJson(context, adInfo));
        } catch (JSONException e) {
            AdLogger.logException(e);
        }
        params.put("parammap", js.toString());
        httpClient.submit(context, downloadUrl(), params, new DownloadStatCallback());
    }

    /**
     * 统计：安装
     */
    public static void reportSetup(Context context, AdData adInfo) {
        RequestParamMap params = new RequestParamMap();
        JSONObject js = new JSONObject();
        try {
            js.put("stamp", String.valueOf(System.currentTimeMillis()));
            js.put("params", AdParamsBuilder.buildInstallJson(context, adInfo));
        } catch (JSONException e) {
            AdLogger.logException(e);
        }
        params.put("parammap", js.toString());
        httpClient.submit(context, setupUrl(), params, new SetupStatCallback());
    }

    /**
     * 请求地址
     * 
     * @return String
     */
    public static String launchUrl() {
        // Each statistic type has its own path under /rs/adpmobile, and NetParameters.getUrl turns
        // the path into a full address.
        return NetParameters.getUrl("/rs/adpmobile/launch");
    }

    public static String displayUrl() {
        return NetParameters.getUrl("/rs/adpmobile/successdisplaystatistics");
    }

    public static String clickUrl() {
        return NetParameters.getUrl("/rs/adpmobile/clickstatistics");
    }

    public static String downloadUrl() {
        return NetParameters.getUrl("/rs/adpmobile/downloadstatistics");
    }

    public static String setupUrl() {
        return NetParameters.getUrl("/rs/adpmobile/setupstatistics");
    }
}
