/*
 * Worker thread that unpacks a downloaded plug-in zip next to the download and copies its first
 * entry into PluginManager.libraryPath. It brackets the work with ZIP_START and ZIP_FILE and
 * reports the result as REFRESH_STATUS_PRE.
 */
package com.baidu.shucheng91.plugin;

import com.baidu.shucheng91.browser.compressfile.ZipFileHelper;
import com.baidu.shucheng91.common.ResultMessage;
import com.baidu.shucheng91.download.DownloadData;
import com.baidu.shucheng91.util.file.FileCopyHelper;
import com.nd.android.pandareaderlib.util.Logger;

import java.io.File;
import java.io.IOException;

class UnzipTask extends Thread {
	@Override
	public void run() {
		try {
			activity.handler.sendEmptyMessage(PlugInHandler.ZIP_START);
			// Stays -90 when the data is null, the file is missing or the entry is rejected.
			ResultMessage resultMessage = new ResultMessage(-90);
			if (data != null) {
				File zipFile = new File(data.getPath());
				if (zipFile.exists() && zipFile.isFile()) {
					ZipFileHelper zipFileHelper = new ZipFileHelper(data.getPath());
					String zipDir = data.getPath().substring(0, data.getPath().lastIndexOf(File.separator)) + File.separator;
					// Only the first entry name is used; an empty archive throws here and lands in
					// the catch, which reports -90.
					String zipInfo = (String) zipFileHelper.getEntryNames().get(0);
					Logger.debug("unZipInfo: " + zipDir + zipInfo);
					String libraryDir = String.valueOf(PluginManager.libraryPath);
					// The entry must resolve inside both the download folder and the library
					// folder, so a name whose .. segments climb out is refused.
					if (!isInside(zipDir, zipDir + zipInfo) || !isInside(libraryDir, libraryDir + zipInfo)) {
						Logger.debug("unZipInfo rejected: " + zipInfo);
					} else {
						resultMessage = ZipFileHelper.unzip(data.getPath(), null, null);
						if (resultMessage.getCode() == 0) {
							FileCopyHelper.copy(zipDir + zipInfo, libraryDir + zipInfo);
						}
					}
				}
			}
			activity.handler.sendEmptyMessage(PlugInHandler.ZIP_FILE);
			activity.handler.sendMessage(
					activity.handler.obtainMessage(
							PlugInHandler.REFRESH_STATUS_PRE, resultMessage));
		} catch (Exception e) {
			Logger.error(e);
			activity.handler.sendEmptyMessage(PlugInHandler.ZIP_FILE);
			activity.handler.sendMessage(
					activity.handler.obtainMessage(
							PlugInHandler.REFRESH_STATUS_PRE, new ResultMessage(-90)));
		}
	}
	private static boolean isInside(String baseDir, String path) throws IOException {
		String base = new File(baseDir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// A separator is appended before the prefix test, so /data/lib does not count as inside
		// /data/li.
		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	final PlugInDetailActivity activity;
	private final DownloadData data;

	UnzipTask(PlugInDetailActivity activity, DownloadData data) {
		this.activity = activity;
		this.data = data;
	}
}
