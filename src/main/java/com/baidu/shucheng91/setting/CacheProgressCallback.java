/*
 * Receives events from the clearing thread. onProgress adds each file's size to doneBytes and
 * posts a percentage to the UI thread; onFinish shows a done toast unless the run was cancelled,
 * sets an OK result carrying NEED_FINISH, and dismisses the dialog.
 */
package com.baidu.shucheng91.setting;

import com.baidu.shucheng91.R;
import android.app.Activity;
import android.content.Intent;

import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.util.file.CacheScanListener;
import com.baidu.shucheng91.util.file.FileCopyHelper;

class CacheProgressCallback implements CacheScanListener {

	final CacheClearDialog owner;

	CacheProgressCallback(CacheClearDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(String name, long size) {
		CacheClearDialog.doneBytes += size;
		// Integer percent of totalBytes, or 100 when nothing was measured; 500 done of 2000 gives
		// 25. The cap is needed because doneBytes can pass totalBytes.
		int progress = (CacheClearDialog.totalBytes == 0) ? 100 : (int) (CacheClearDialog.doneBytes * 100L / CacheClearDialog.totalBytes);
		if (progress >= 100) {
			progress = 100;
		}
		if (owner.activity != null) {
			owner.activity.runOnUiThread(new ProgressUiUpdater(this, progress));
		}
	}

	@Override
	public void onFinish() {
		if (!FileCopyHelper.cancelled) {
			ToastUtil.showResource(R.string.have_cleared);
		}
		if (owner.activity != null) {
			Intent data = new Intent();
			data.putExtra("NEED_FINISH", true);
			owner.activity.setResult(Activity.RESULT_OK, data);
			if (owner.dialog != null)
				owner.dialog.dismiss();
		}
	}
}
