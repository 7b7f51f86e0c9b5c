/*
 * Negative-button handler for the power-mode dialog (id 10); dismissing fires the dismiss listener
 * that removes the dialog.
 */
package com.baidu.shucheng.setting;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	private final SettingSenior activity;

	DismissClickListener(SettingSenior activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
