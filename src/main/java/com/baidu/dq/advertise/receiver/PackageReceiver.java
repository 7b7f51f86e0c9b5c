/*
 * Matches each newly installed package against ads queued through addPendingAd and reports the
 * setup of the matching ad. The queue and the broadcast path both lock on the receiver, since they
 * touch the same list.
 */
package com.baidu.dq.advertise.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.dq.advertise.action.AdStatistics;
import com.baidu.dq.advertise.data.AdData;
import com.baidu.dq.advertise.util.AdLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 安装广告接收类
 */
public class PackageReceiver extends BroadcastReceiver {
	private List<AdData> pendingAds = null;

	public void addPendingAd(AdData ad) {
		synchronized (this) {
			pendingAds.add(ad);
		}
	}

	public PackageReceiver() {
		super();
		pendingAds = new ArrayList<AdData>();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("android.intent.action.PACKAGE_ADDED")) {
			synchronized (this) {
				if (pendingAds.size() != 0) {
					try {
						// The data string has the form package:name, so the text after the first
						// colon is the package name; input without a colon throws here and is only
						// logged.
						String packageName = intent.getDataString().split(":")[1];
						int n = pendingAds.size();
						for (int i = 0; i < n; i++) {
							AdData ad = pendingAds.get(i);
							if (pendingAds.get(i).brandName.equals(packageName)) {
								// Breaking right after the removal keeps the loop inside the
								// shrunken list, so one install consumes at most one queued ad.
								pendingAds.remove(i);
								ad.expireTime = System.currentTimeMillis();
								AdStatistics.reportSetup(context, ad);
								break;
							}
						}
					} catch (Exception e) {
						AdLogger.logException(e);
					}
				}
			}
		}
	}
}
