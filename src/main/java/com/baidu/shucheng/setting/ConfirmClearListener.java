/*
 * Positive button of the restore-defaults confirm dialog; it hands ClearDataTask to the activity's
 * background runner, so the click returns at once.
 */
package com.baidu.shucheng.setting;

import android.content.DialogInterface;

class ConfirmClearListener implements DialogInterface.OnClickListener {
		final SettingSenior activity;
		ConfirmClearListener(SettingSenior activity) {
			this.activity = activity;
		}
		public void onClick(DialogInterface paramDialogInterface, int paramInt) {
			activity.runInBackground(new ClearDataTask(this));
		}
	}
