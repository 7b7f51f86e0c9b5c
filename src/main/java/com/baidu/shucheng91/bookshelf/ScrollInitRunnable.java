package com.baidu.shucheng91.bookshelf;

/** Hides the search area once the shelf scroll view is laid out. */
class ScrollInitRunnable implements Runnable {
	private final BookShelfScrollView view;

	ScrollInitRunnable(BookShelfScrollView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.handler.sendEmptyMessage(0);
	}
}
