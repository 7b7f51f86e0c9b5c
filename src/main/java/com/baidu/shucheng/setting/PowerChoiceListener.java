/*
 * Handles a pick in the power-mode list: it dismisses the dialog, stores the position as the
 * power-saving mode and, if the summary label is bound, shows the matching powerMode text.
 */
package com.baidu.shucheng.setting;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.TextView;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.setting.power.SavePower;

class PowerChoiceListener implements DialogInterface.OnClickListener {
	private final SettingSenior activity;

	PowerChoiceListener(SettingSenior activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		SavePower.setMode(whichButton);
		TextView localTextView = this.activity.powerText;
		if (localTextView != null) {
			Resources localResources = this.activity.getResources();
			int powerMode = R.array.powerMode;
			// The position indexes the same array that filled the list; for example the third row
			// shows entry 2.
			localTextView.setText(localResources.getStringArray(powerMode)[whichButton]);
		}
	}
}
