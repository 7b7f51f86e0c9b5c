/*
 * Fills a dialog-style screen from intent extras: the message text, an update URL, and whether the
 * message is the ask-for-update prompt. setupContentView supplies the layout. setupViews blurs the
 * window behind, applies themed button and background drawables, and attaches OK and Cancel
 * listeners that receive this activity.
 */
package com.baidu.shucheng91.common;

import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.util.resource.ResourceColors;

public class ReZineDialogActivity extends MagazineBaseActivity {

	String lastVersionUrl;
	/**
	 * True only when the message exactly equals the ask-for-update string.
	 */
	boolean isUpdateDialog = false;

	@Override
	protected final void setupViews() {
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

		// Both extras come from the launching intent. getExtras() must be non-null and
		// dialogContent must be present, since message is dereferenced below.
		lastVersionUrl = this.getIntent().getExtras()
				.getString("lastVersionUrl");
		String message = this.getIntent().getExtras()
				.getString("dialogContent");
		if (message.equals(getResources().getString(
				R.string.softUpdate_label_askForUpdate))) {
			isUpdateDialog = true;
		}
		((TextView) findViewById(R.id.dialog_msg)).setText(message);

		findViewById(R.id.zineDialog_textView_ok).setBackgroundDrawable(
				ResourceColors.getDrawable("default_button_selector"));

		findViewById(R.id.zineDialog_textView_cancel).setBackgroundDrawable(
				ResourceColors.getDrawable("default_button_selector"));

		findViewById(R.id.zineDialog_linearLayout_main).setBackgroundDrawable(
				ResourceColors.getDrawable("dialog_background"));

		findViewById(R.id.zineDialog_textView_ok).setOnClickListener(
				new OkClickListener(this));

		findViewById(R.id.zineDialog_textView_cancel).setOnClickListener(
				new CancelClickListener(this));
	}

	@Override
	protected final void setupContentView() {
		setContentView(R.layout.layout_dialog);
	}

}
