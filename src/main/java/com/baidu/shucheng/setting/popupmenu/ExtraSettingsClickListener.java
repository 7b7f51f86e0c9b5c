/*
 * Forwards a tap on the extra-settings control to the reader activity's openExtraSettings, without
 * dismissing the brightness panel here.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.view.View;

import com.baidu.shucheng91.bookread.text.TextViewerActivity;

class ExtraSettingsClickListener implements View.OnClickListener {

	final BrightnessPopupMenu menu;

	final TextViewerActivity activity;

	ExtraSettingsClickListener(BrightnessPopupMenu paramBrightnessPP,
			TextViewerActivity paramTextViewerActivity) {
		this.menu = paramBrightnessPP;
		this.activity = paramTextViewerActivity;
	}

	@Override
	public void onClick(View v) {
		activity.openExtraSettings();
	}
}
