/*
 * Goes one folder up: on the shelf when built with a BookShelfActivity, else on the book select
 * screen.
 */
package com.baidu.shucheng91.bookshelf;

import android.view.View;

/** The up button goes to the parent folder. */
class UpLevelClickListener implements View.OnClickListener {
	private final BookSelectActivity activity;
	private BookShelfActivity shelf;

	UpLevelClickListener(BookSelectActivity activity) {
		this.activity = activity;
	}

	UpLevelClickListener(BookShelfActivity shelf) {
		this.activity = null;
		this.shelf = shelf;
	}

	@Override
	public void onClick(View v) {
		// The early return keeps the shelf path from reaching goUpLevel, whose activity is null
		// here.
		if (shelf != null) {
			if (shelf.mListMode && shelf.mListAdapter != null) {
				shelf.mListAdapter.navigateUp();
			} else {
				shelf.navigateUp();
			}
			return;
		}
		BookSelectActivity.goUpLevel(activity);
	}
}
