/*
 * One handler type serves three owners, and the constructor used picks the branch: a shelf closes
 * its open search, a picker resets its scroll, and a bare view scrolls to distance plus offset.
 */
package com.baidu.shucheng91.bookshelf;

import android.os.Handler;
import android.os.Message;

/** Brings the shelf scroll view (or the book picker's current page) back to its shelf offset. */
class ScrollHandler extends Handler {
	private final BookShelfScrollView view;
	private final BookSelectActivity activity;
	private BookShelfActivity shelf;

	ScrollHandler(BookShelfScrollView view) {
		this.view = view;
		this.activity = null;
	}

	ScrollHandler(BookSelectActivity activity) {
		this.view = null;
		this.activity = activity;
	}

	ScrollHandler(BookShelfActivity shelf) {
		this.view = null;
		this.activity = null;
		this.shelf = shelf;
	}

	@Override
	public void handleMessage(Message msg) {
		// The shelf is tested first because its constructor leaves both view and activity null.
		if (shelf != null) {
			shelf.closeSearchIfOpen();
			return;
		}
		if (view == null) {
			activity.resetScrollPosition();
			return;
		}
		view.scrollTo(0, view.scrollDistance + view.scrollOffset);
	}
}
