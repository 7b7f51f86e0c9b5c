/*
 * Finishes the host activity when a dialog button using this listener is clicked, but only if the
 * host is a TROChapterActivity; other hosts stay open.
 */
package com.baidu.shucheng91.zone.purchase;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.shucheng91.zone.novelzone.TROChapterActivity;

final class FinishClickListener implements android.content.DialogInterface.OnClickListener {
	final Activity activity;

    FinishClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity != null && (activity instanceof TROChapterActivity)) {
			activity.finish();
		}
	}
}
