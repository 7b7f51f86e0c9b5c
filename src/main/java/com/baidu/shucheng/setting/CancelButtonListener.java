/*
 * Negative-button handler for the options dialog (id 9); it cancels the dialog, so the toggles are
 * not saved.
 */
package com.baidu.shucheng.setting;

import android.content.DialogInterface;

class CancelButtonListener implements DialogInterface.OnClickListener {
	private final SettingSenior activity;

	CancelButtonListener(SettingSenior activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
