package com.baidu.shucheng91.bookshelf;

import android.app.Activity;

/** The shelf's list-mode adapter; kept with the screen that owns it. */
class ShelfAdapter {
	final Activity activity;

	ShelfAdapter(Activity activity) {
		this.activity = activity;
	}
}
