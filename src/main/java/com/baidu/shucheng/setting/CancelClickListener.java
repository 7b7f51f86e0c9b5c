/*
 * Negative-button handler for the read-mode dialog (id 6); cancelling fires the cancel listener
 * that onPrepareDialog attached.
 */
package com.baidu.shucheng.setting;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	private final SettingSenior activity;

	CancelClickListener(SettingSenior activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
