package com.baidu.shucheng91.bookshelf.synchro;

import android.app.Activity;

import com.baidu.shucheng91.ActivityType;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.common.ActivityStack;

/** Finds the bookshelf, which takes a skin change along with the sync settings. */
class ShelfSkinCallback implements ActivityStack.Filter {
	private final SynchroShelfActivity activity;

	ShelfSkinCallback(SynchroShelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(Activity a) {
		return a != activity && a instanceof BaseActivity && ((BaseActivity) a).getActivityType() == ActivityType.bookshelf;
	}
}
