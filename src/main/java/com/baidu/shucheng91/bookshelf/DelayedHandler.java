package com.baidu.shucheng91.bookshelf;

import android.os.Handler;
import android.os.Message;

/** After a restore, reloads the open folder once the screen is up. */
class DelayedHandler extends Handler {
	private final BookSelectActivity activity;

	DelayedHandler(BookSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshFileList();
	}
}
