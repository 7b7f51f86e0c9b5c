/*
 * Carries one percentage to the UI thread and writes it to the dialog's progress bar and to a text
 * such as "25%".
 */
package com.baidu.shucheng91.setting;

import com.baidu.shucheng91.R;
import android.widget.ProgressBar;
import android.widget.TextView;

class ProgressUiUpdater implements Runnable {

	final CacheProgressCallback owner;
	final int progress;

	ProgressUiUpdater(CacheProgressCallback owner, int progress) {
		this.owner = owner;
		this.progress = progress;
	}

	@Override
	public void run() {
		// Skipped when no dialog has been shown, since only show sets dialogView.
		if (owner.owner.dialogView != null) {
			((ProgressBar) owner.owner.dialogView.findViewById(R.id.cache_clear_dialog_progress_bar))
					.setProgress(progress);
			((TextView) owner.owner.dialogView.findViewById(R.id.cache_clear_dialog_progress_text))
					.setText(Integer.toString(progress) + "%");
		}
	}
}
