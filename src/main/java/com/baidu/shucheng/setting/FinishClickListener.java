/*
 * Title-bar back button; it closes the settings screen by finishing the activity.
 */
package com.baidu.shucheng.setting;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	private final SettingSenior activity;

	FinishClickListener(SettingSenior activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
