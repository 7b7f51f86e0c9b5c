/*
 * On dismiss, removes the managed dialog with the stored id, so the next showDialog builds a fresh
 * one whose checked item matches the stored mode.
 */
package com.baidu.shucheng.setting;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnDismissListener {
	private final SettingSenior activity;
	private final int dialogId;

	DismissDialogListener(SettingSenior activity, int dialogId) {
		this.activity = activity;
		this.dialogId = dialogId;
	}

	public void onDismiss(DialogInterface dialog) {
		this.activity.removeDialog(this.dialogId);
	}
}
