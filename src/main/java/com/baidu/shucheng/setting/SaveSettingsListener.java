/*
 * OK button of the options dialog: it copies the selected state of the dialog's toggle views into
 * the shared settings, updates the line-spacing summary to match, and then dismisses the dialog.
 */
package com.baidu.shucheng.setting;

import android.content.DialogInterface;
import android.widget.TextView;

import com.baidu.shucheng91.R;

class SaveSettingsListener implements DialogInterface.OnClickListener {
	private final SettingSenior activity;

	SaveSettingsListener(SettingSenior activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// A selected line0 maps to mode 0 with the small-spacing label; otherwise mode 1 is
		// stored, even when neither item is selected.
		if(this.activity.dialogView.findViewById(R.id.line0).isSelected()) {
        	this.activity.settings.setLineSpacingMode(0);
        	((TextView) this.activity.findViewById(R.id.line_summary)).setText(R.string.read_line_small);
        } else {
        	this.activity.settings.setLineSpacingMode(1);
        	((TextView) this.activity.findViewById(R.id.line_summary)).setText(R.string.read_line_big);
        }
        this.activity.settings.setFirstOptionChecked(this.activity.dialogView.findViewById(R.id.light0).isSelected());
        this.activity.settings.setSecondOptionChecked(this.activity.dialogView.findViewById(R.id.light1).isSelected());
        this.activity.settings.setThirdOptionChecked(this.activity.dialogView.findViewById(R.id.light2).isSelected());
        // The changed flag is set on every OK press, even when no value differs.
        this.activity.settings.setSettingsChanged(true);
        dialog.dismiss();
	}
}
