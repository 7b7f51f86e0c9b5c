package com.baidu.shucheng91.bookshelf.synchro;

import android.view.View;

/** The back button of the sync settings. */
class BackClickListener implements View.OnClickListener {
	private final SynchroShelfActivity activity;

	BackClickListener(SynchroShelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
