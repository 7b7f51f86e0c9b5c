package com.baidu.shucheng91.bookshelf;

import android.os.Handler;
import android.os.Message;

/** Brings the shelf scroll view back to its shelf offset. */
class ScrollHandler extends Handler {
	private final BookShelfScrollView view;

	ScrollHandler(BookShelfScrollView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.scrollTo(0, view.scrollDistance + view.scrollOffset);
	}
}
