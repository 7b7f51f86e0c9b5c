package com.baidu.shucheng91.bookshelf;

import android.os.Handler;
import android.os.Message;

/** Reloads the open folder (of the picker or the shelf) and rebuilds the pages if it changed. */
class RefreshHandler extends Handler {
	private final BookSelectActivity activity;
	private BookShelfActivity shelf;

	RefreshHandler(BookSelectActivity activity) {
		this.activity = activity;
	}

	RefreshHandler(BookShelfActivity shelf) {
		this.activity = null;
		this.shelf = shelf;
	}

	@Override
	public void handleMessage(Message msg) {
		if (shelf != null) {
			BookShelfActivity.reloadShelf(shelf, false);
			return;
		}
		activity.refreshFileList();
	}
}
