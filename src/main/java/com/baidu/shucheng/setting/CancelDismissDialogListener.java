/*
 * On cancel, removes the managed dialog with the stored id, so the next showDialog for that id
 * builds it again through onCreateDialog.
 */
package com.baidu.shucheng.setting;

import android.content.DialogInterface;

class CancelDismissDialogListener implements DialogInterface.OnCancelListener {
	private final SettingSenior activity;
	private final int dialogId;

	CancelDismissDialogListener(SettingSenior activity, int dialogId) {
		this.activity = activity;
		this.dialogId = dialogId;
	}

	public void onCancel(DialogInterface dialog) {
		this.activity.removeDialog(this.dialogId);
	}
}
