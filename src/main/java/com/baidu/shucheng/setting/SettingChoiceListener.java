/*
 * Handles a pick in the read-mode list: it dismisses the dialog, stores the position as the read
 * mode and, if the summary label is bound, shows the matching readMode text.
 */
package com.baidu.shucheng.setting;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.TextView;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.setting.AppSettings;

class SettingChoiceListener implements DialogInterface.OnClickListener {
	private final SettingSenior activity;

	SettingChoiceListener(SettingSenior activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		// The position is stored unchanged, and updateLabels uses it to index readMode, so the
		// list order must match the stored mode values.
		AppSettings.getInstance().setReadMode(whichButton);
		TextView localTextView = this.activity.modeText;
		if (localTextView != null) {
			Resources localResources = this.activity.getResources();
			int readMode = R.array.readMode;
			localTextView.setText(localResources.getStringArray(
					readMode)[whichButton]);
		}
	}
}
