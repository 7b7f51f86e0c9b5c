/*
 * Handles taps inside the options dialog view. The two line-spacing items act as a radio pair,
 * while each of the three light items flips its own selected state. The choices live only on the
 * views until SaveSettingsListener reads them on OK.
 */
package com.baidu.shucheng.setting;

import android.view.View;

import com.baidu.shucheng91.R;

class OptionToggleListener implements View.OnClickListener {
	private final SettingSenior activity;

	OptionToggleListener(SettingSenior activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the item or on its text label lands here; afterwards only line0 is selected.
		case R.id.line0:
		case R.id.line_text0:
			activity.dialogView.findViewById(R.id.line0).setSelected(true);
        	activity.dialogView.findViewById(R.id.line1).setSelected(false);
			break;

		case R.id.line_text1:
		case R.id.line1:
			activity.dialogView.findViewById(R.id.line0).setSelected(false);
        	activity.dialogView.findViewById(R.id.line1).setSelected(true);
			break;

		// Flips light1: selected becomes unselected and the reverse. Its label has the id
		// brightness1.
		case R.id.brightness1:
		case R.id.light1: {
			boolean selected = !activity.dialogView
					.findViewById(R.id.light1).isSelected();
			activity.dialogView.findViewById(R.id.light1).setSelected(
					selected);
			break;
		}
		case R.id.light_text2:
		case R.id.light2: {
			boolean selected = !activity.dialogView
					.findViewById(R.id.light2).isSelected();
			activity.dialogView.findViewById(R.id.light2).setSelected(
					selected);
			break;
		}
		case R.id.light_text0:
		case R.id.light0: {
			boolean selected = !activity.dialogView
					.findViewById(R.id.light0).isSelected();
			activity.dialogView.findViewById(R.id.light0).setSelected(
					selected);
			break;
		}
		default:
			break;
		}
	}
}
