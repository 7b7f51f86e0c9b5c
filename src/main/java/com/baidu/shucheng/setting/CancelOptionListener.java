/*
 * Negative-button handler for the chapter-title dialog (id 5); it cancels the dialog and leaves
 * the stored mode unchanged.
 */
package com.baidu.shucheng.setting;

import android.content.DialogInterface;

class CancelOptionListener implements DialogInterface.OnClickListener {
	private final SettingSenior activity;

	CancelOptionListener(SettingSenior activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
