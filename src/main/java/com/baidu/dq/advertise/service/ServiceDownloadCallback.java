package com.baidu.dq.advertise.service;

import com.baidu.dq.advertise.action.DownloadCallback2;

class ServiceDownloadCallback implements DownloadCallback2 {
	final DownLoadService service;

	ServiceDownloadCallback(DownLoadService service) {
		this.service = service;
	}

	@Override
	public void onFileReady(String url, String fileName) {
		service.adInfo.iconUrl = url;
		service.adInfo.title = fileName;
		service.downloadManager.startDownload(service, service.adInfo);
	}
}
