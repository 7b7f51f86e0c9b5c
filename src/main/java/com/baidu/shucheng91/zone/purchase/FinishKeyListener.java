/*
 * Finishes a TROChapterActivity host on any key event that reaches the dialog, down or up, and
 * when the dialog is cancelled. It returns false, so the dialog still handles the key itself.
 */
package com.baidu.shucheng91.zone.purchase;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.baidu.shucheng91.zone.novelzone.TROChapterActivity;

final class FinishKeyListener implements android.content.DialogInterface.OnKeyListener, DialogInterface.OnCancelListener {
	final Activity activity;

    FinishKeyListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (activity != null && (activity instanceof TROChapterActivity)) {
			activity.finish();
		}
		return false;
	}

	/** Leaving the dialog with Back closes a TROChapterActivity host, as a key does. */
	@Override
	public void onCancel(DialogInterface dialog) {
		// Passing a null event works because onKey never reads it.
		onKey(dialog, KeyEvent.KEYCODE_BACK, null);
	}
}
