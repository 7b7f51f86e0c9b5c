package com.baidu.shucheng91.bookshelf;

import android.os.Handler;
import android.os.Message;

/** Rebinds the pages to the current list. */
class UpdateHandler extends Handler {
	private final BookSelectActivity activity;

	UpdateHandler(BookSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshPages();
	}
}
