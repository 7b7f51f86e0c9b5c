/*
 * Handles a pick in the chapter-title list: it shows the picked title, dismisses the dialog, marks
 * settings changed locally and globally, then stores the position as the chapter-title mode.
 */
package com.baidu.shucheng.setting;

import android.content.DialogInterface;

import com.baidu.shucheng91.setting.AppSettings;

class TitleChoiceListener implements DialogInterface.OnClickListener {
	private final SettingSenior activity;

	TitleChoiceListener(SettingSenior activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (this.activity.sizeText != null) {
			// itemTitles comes from the same chapterTitle array that the dialog lists.
			this.activity.sizeText.setText(SettingSenior.itemTitles[which]);
		}
		dialog.dismiss();
		this.activity.settingsChanged = true;
		AppSettings.getInstance().setSettingsChanged(true);
		AppSettings.getInstance().setChapterTitleMode(which);
	}
}
