package com.baidu.shucheng91.bookshelf;

import android.view.View;

/** The up button goes to the parent folder. */
class UpLevelClickListener implements View.OnClickListener {
	private final BookSelectActivity activity;

	UpLevelClickListener(BookSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BookSelectActivity.goUpLevel(activity);
	}
}
