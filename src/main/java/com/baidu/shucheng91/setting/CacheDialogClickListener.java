/*
 * Handles the dialog's three buttons by view id. Start swaps the message area for the progress
 * area and launches CacheClearTask on a new thread, cancel dismisses the dialog, and hide raises
 * FileCopyHelper's shared cancel flag without closing anything.
 */
package com.baidu.shucheng91.setting;

import com.baidu.shucheng91.R;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.shucheng91.util.file.FileCopyHelper;

class CacheDialogClickListener implements View.OnClickListener {

	final CacheClearDialog owner;

	CacheDialogClickListener(CacheClearDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cache_clear_dialog_start:
			LinearLayout layout = (LinearLayout) owner.dialogView.findViewById(R.id.cache_clear_dialog_message_holder);
			// INVISIBLE rather than GONE, so the message holder keeps its space in the layout.
			layout.setVisibility(View.INVISIBLE);
			layout = (LinearLayout) owner.dialogView.findViewById(R.id.cache_clear_dialog_progress_layout);
			layout.setVisibility(View.VISIBLE);
			new Thread(new CacheClearTask(this)).start();
			break;
		case R.id.cache_clear_dialog_cancel:
			if (owner.dialog != null)
				owner.dialog.dismiss();
			break;
		case R.id.cache_clear_dialog_hide:
			FileCopyHelper.cancelled = true;
			break;
		}
	}
}
