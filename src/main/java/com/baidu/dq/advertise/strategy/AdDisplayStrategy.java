package com.baidu.dq.advertise.strategy;

import android.content.Context;

import com.baidu.dq.advertise.data.AdData;

/** What an ad view does on each event of its ad: reports, and hooks for the host. */
public interface AdDisplayStrategy {
    void reportDisplay(Context context, AdData adData);

    void reportClick(Context context, AdData adData);

    void onFailure();

    void onClose();

    void onAdClicked();

    void onLandingOpened();

    void onDownloadStart(String time);
}
