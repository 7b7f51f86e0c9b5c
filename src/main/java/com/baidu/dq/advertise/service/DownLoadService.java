/*
 * Builds an AdData from the start intent's extras. When no download is under way, it runs a
 * FileDownloadTask on a new thread, and the task's callback hands the finished file to the
 * service's AppInstaller. The ad being downloaded is kept in adInfo so the callback can read it. A
 * start request that arrives while a download is running is not kept.
 */
package com.baidu.dq.advertise.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.dq.advertise.action.AppInstaller;
import com.baidu.dq.advertise.action.FileDownloadTask;
import com.baidu.dq.advertise.data.AdData;
import com.baidu.dq.advertise.type.CreativeType;
import com.baidu.dq.advertise.util.AdLogger;

/**
 * Service 下载后台管理类
 */
public class DownLoadService extends Service {
	public AdData adInfo = null;
	AppInstaller downloadManager;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		AdData info = null;
		try {

			info = new AdData();
			info.adId = intent.getStringExtra("placeid");
			info.iconUrl = intent.getStringExtra("url");
			info.brandName = intent.getStringExtra("pkg");
			// Values 0, 1 and 2 map to IMAGE, FLASH and HTML in the switch below; any other value
			// leaves targetInfo unchanged.
			int adtype = intent.getIntExtra("adtype", 0);
			info.md5 = intent.getStringExtra("finalPrice");
			info.price = intent.getIntExtra("chargingMode", 0);
			info.downloadTag = intent.getStringExtra("token");
			info.sourceUrl = intent.getStringExtra("adpUserId");
			info.extraInfo = intent.getStringExtra("ideaId");
			info.showUrl = intent.getStringExtra("unitId");
			info.deepLink = intent.getStringExtra("planId");
			switch (adtype) {
			case 0:
				info.targetInfo = CreativeType.IMAGE;
				break;
			case 1:
				info.targetInfo = CreativeType.FLASH;
				break;
			case 2:
				info.targetInfo = CreativeType.HTML;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			AdLogger.logException(e);
		}
		// The installer is created once per service instance and reused, because its isDownloading
		// state decides whether a new task may start.
		if (downloadManager == null) {
			downloadManager = new AppInstaller(this);
		}
		if (downloadManager.isDownloading() == false) {
			// adInfo must be set before the callback is built, since ServiceDownloadCallback
			// copies service.adInfo in its constructor.
			adInfo = info;
			FileDownloadTask task = new FileDownloadTask(adInfo, new ServiceDownloadCallback(this));
			new Thread(task).start();
		}

		return super.onStartCommand(intent, flags, startId);

	}
}
