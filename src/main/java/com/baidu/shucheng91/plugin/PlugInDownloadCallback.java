/*
 * Download listener for the plug-in screen that reacts only to task type 14 for this plug-in.
 * Progress updates drive the progress bar, and a finished download is passed to the activity's
 * onDownloadUpdate; other events are ignored.
 */
package com.baidu.shucheng91.plugin;

import android.os.IBinder;
import android.view.View;
import android.widget.ProgressBar;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.ndb.db.DownloadDbHelper;
import com.baidu.shucheng91.download.DownloadData;
import com.baidu.shucheng91.download.DownloadCallback;
import com.baidu.shucheng91.util.theme.ThemeManager;

class PlugInDownloadCallback implements DownloadCallback {
	@Override
	public void onStarted(int taskType, String id) {
	}

	@Override
	public void onFinished(int taskType, String id) {
		onStopped(taskType, id);
		// Looks the finished task up in the stored download list so the activity receives its full
		// record, including the file path.
		for (DownloadData data : DownloadDbHelper.getDownloadList(activity)) {
			if (taskType == 14 && id.equals(data.getId())) {
				activity.onDownloadUpdate(data);
			}
		}
	}

	@Override
	public void onSpeedUpdate(int taskType, String id, long speed,
			long remainTime) {
	}

	@Override
	public void onStopped(int taskType, String id) {
	}

	@Override
	public void onSizeUpdate(int taskType, String id, long size) {
	}

	@Override
	public void onProgress(int taskType, String id, int progress) {
		if (activity.plugInData == null) {
			return;
		}
		// The expected id is the app_has_not_finished string, an underscore and the plug-in name,
		// the same form PlugInDownloadChecker builds.
		if (taskType != 14
				|| !id.equals(activity.getString(R.string.app_has_not_finished)
						+ "_" + activity.plugInData.getName())) {
			return;
		}
		activity.findViewById(R.id.pdf_plugin_progress_layout).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.pdf_plugin_enable).setVisibility(View.GONE);
		activity.findViewById(R.id.pdf_plugin_disable).setVisibility(View.GONE);
		((ProgressBar) activity.findViewById(R.id.pdf_plugin_progress))
				.setProgress((int) (progress / 10f));
		ThemeManager.getInstance().applyTheme(
				activity.findViewById(R.id.pdf_plugin_progress), false);
	}

	@Override
	public void onQueued(int taskType, String id) {
	}

	@Override
	public void onCancelled(int taskType, String id) {
	}

	@Override
	public void onIdle() {
	}

	@Override
	public IBinder asBinder() {
		return null;
	}

	final PlugInDetailActivity activity;

	PlugInDownloadCallback(PlugInDetailActivity activity) {
		this.activity = activity;
	}
}
