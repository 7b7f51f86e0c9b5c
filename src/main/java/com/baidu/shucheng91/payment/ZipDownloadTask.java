/*
 * Background task that turns purchase results into downloads. onPreExecute fixes the save folder,
 * destination folder, payment type and a temp zip path on the main thread. The worker then either
 * downloads and unpacks the zip itself or passes the URL to the callback. onPostExecute hands the
 * final result back through the same callback.
 */
package com.baidu.shucheng91.payment;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.shucheng91.browser.compressfile.ZipFileHelper;
import com.baidu.shucheng91.common.ResultMessage;
import com.baidu.shucheng91.download.DownloadConfig;
import com.baidu.shucheng91.download.DownloadHelper;
import com.nd.android.pandareaderlib.util.file.PathUtils;

import java.io.File;

public class ZipDownloadTask extends AsyncTask<ResultMessage, Integer, ResultMessage> {
	
	private PaymentEntity entity;
	private String saveDir;
	private String destDir;
	private DownloadCallback callback;
	private String tempZipPath;
	private int paymentType;

	@Override
	protected ResultMessage doInBackground(ResultMessage... values) {
		return processInBackground(values);
	}

	@Override
	protected void onPostExecute(ResultMessage result) {
		deliverResult(result);
	}

	ZipDownloadTask(Activity context, PaymentEntity entity, String saveDir, DownloadCallback callback) {
		this.entity = entity;
		this.saveDir = saveDir;
		this.callback = callback;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// An empty or null saveDir falls back to "download/"; the temp zip is named from the
		// current milliseconds, as temp/<millis>.zip.
		saveDir = TextUtils.isEmpty(saveDir) ? "download/": saveDir;
		destDir = entity.getDestDir();
		paymentType = entity.getType();
		tempZipPath = PathUtils.getFullPath("temp/") + System.currentTimeMillis() + ".zip";
	}
	
	protected ResultMessage processInBackground(ResultMessage... data) {
		// Starts at -90, which is returned when no input has code 0 or 5 or when only the callback
		// path runs; with several inputs the last handled one decides the result.
		ResultMessage message = new ResultMessage(-90);
		if (data != null && data.length > 0) {
			for (ResultMessage temp : data) {
				if (temp.getCode() == 0 || temp.getCode() == 5) {
					String url = temp.getUrl();
					// type 6 is downloaded as a zip and unpacked here, other types go to the callback
					switch (paymentType) {
					case 6:
						ResultMessage result = DownloadHelper.getInstance(DownloadConfig.get).download(url, tempZipPath, true, -1);
						if (result != null && result.getCode() == 0) {
							message = ZipFileHelper.unzip(tempZipPath, saveDir, destDir);
							if (message.getCode() == 0) {
								File tempFile = new File(tempZipPath);
								if (tempFile.exists()) {
									// The temp zip is removed only after a successful unzip, so a
									// failed unzip leaves it on disk.
									tempFile.delete();
								}
							}
						} else {
							message = new ResultMessage(-9);
						}
						break;
					default:
						if (callback != null) {
							// This runs on the worker thread, so the callback is invoked off the
							// main thread, and it receives destDir rather than saveDir.
							callback.onDownloadRequest(url, destDir, paymentType);
						}
						break;
					}
				}
			}
		}
		return message;
	}

	protected void deliverResult(ResultMessage message) {
		super.onPostExecute(message);
		if (callback != null) {
			callback.onResult(message);
		}
	}
}
