package com.baidu.shucheng91.bookshelf;

import android.os.Handler;
import android.os.Message;

/** Brings the shelf scroll view (or the book picker's current page) back to its shelf offset. */
class ScrollHandler extends Handler {
	private final BookShelfScrollView view;
	private final BookSelectActivity activity;

	ScrollHandler(BookShelfScrollView view) {
		this.view = view;
		this.activity = null;
	}

	ScrollHandler(BookSelectActivity activity) {
		this.view = null;
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (view == null) {
			activity.resetScrollPosition();
			return;
		}
		view.scrollTo(0, view.scrollDistance + view.scrollOffset);
	}
}
