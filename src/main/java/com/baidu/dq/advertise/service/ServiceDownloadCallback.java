package com.baidu.dq.advertise.service;

import com.baidu.dq.advertise.action.DownloadCallback2;
import com.baidu.dq.advertise.data.AdData;

/**
 * Receives a finished download, writes the file's url and name into the ad captured at
 * construction, and passes that ad to the service's installer.
 */
class ServiceDownloadCallback implements DownloadCallback2 {
	final DownLoadService service;
	final AdData adInfo;

	ServiceDownloadCallback(DownLoadService service) {
		this.service = service;
		this.adInfo = service.adInfo;
	}

	@Override
	public void onFileReady(String url, String fileName) {
		adInfo.iconUrl = url;
		adInfo.title = fileName;
		service.downloadManager.startDownload(service, adInfo);
	}
}
