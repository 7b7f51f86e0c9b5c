/*
 * Implements AdDisplayStrategy by passing display and click reports to AdStatistics and writing a
 * log line for each other event. It keeps no state of its own.
 */
package com.baidu.dq.advertise.strategy;

import android.content.Context;

import com.baidu.dq.advertise.action.AdStatistics;
import com.baidu.dq.advertise.data.AdData;
import com.baidu.dq.advertise.util.AdLogger;

/** Sends the display and click reports to the ad server; logs the other events. */
public class DefaultAdEventHandler implements AdDisplayStrategy {
    @Override
    public void reportDisplay(Context context, AdData adData) {
        // Both reports pass the context and the ad data straight through to AdStatistics.
        AdStatistics.reportDisplay(context, adData);
    }

    @Override
    public void reportClick(Context context, AdData adData) {
        AdStatistics.reportClick(context, adData);
    }

    @Override
    public void onFailure() {
        AdLogger.info("广告展示失败");
    }

    @Override
    public void onClose() {
        AdLogger.info("广告关闭");
    }

    @Override
    public void onAdClicked() {
        AdLogger.info("广告点击");
    }

    @Override
    public void onLandingOpened() {
        AdLogger.info("打开落地页");
    }

    @Override
    public void onDownloadStart(String time) {
        // The time string is logged as given, without parsing.
        AdLogger.info("开始下载:" + time);
    }
}
