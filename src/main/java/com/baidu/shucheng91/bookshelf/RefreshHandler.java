package com.baidu.shucheng91.bookshelf;

import android.os.Handler;
import android.os.Message;

/** Reloads the open folder and rebuilds the pages if it changed. */
class RefreshHandler extends Handler {
	private final BookSelectActivity activity;

	RefreshHandler(BookSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshFileList();
	}
}
