/*
 * Negative-button handler for the restore-defaults confirm dialog; it takes no action, so no
 * setting is reset.
 */
package com.baidu.shucheng.setting;

import android.content.DialogInterface;

class NoopClickListener implements DialogInterface.OnClickListener {
	private final SettingSenior activity;
	NoopClickListener(SettingSenior activity) {
		this.activity = activity;
	}
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
