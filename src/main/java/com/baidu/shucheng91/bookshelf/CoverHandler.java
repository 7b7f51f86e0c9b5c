package com.baidu.shucheng91.bookshelf;

import android.os.Handler;
import android.os.Message;

/** Ends the press highlight of a shelf cover a moment after it was pressed. */
class CoverHandler extends Handler {
	private final BookShelfImageView view;

	CoverHandler(BookShelfImageView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && view.pressed) {
			view.pressed = false;
			view.invalidate();
		}
	}
}
