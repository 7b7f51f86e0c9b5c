/*
 * Click handler for the restore-default row; it opens the shared confirm dialog through
 * showClearConfirm.
 */
package com.baidu.shucheng.setting;

import android.view.View;

class ShowClearDialogListener implements View.OnClickListener {
		private final SettingSenior activity;
		ShowClearDialogListener(SettingSenior activity) {
			this.activity = activity;
		}
		public void onClick(View v) {
			activity.showClearConfirm();
		}
	}
