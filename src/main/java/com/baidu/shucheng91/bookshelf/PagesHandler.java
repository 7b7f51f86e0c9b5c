/*
 * Runs the book picker's deferred setup when a message arrives: the grid size, filter and file
 * list come first, then the pager adapter, then the dots and up button.
 */
package com.baidu.shucheng91.bookshelf;

import android.os.Handler;
import android.os.Message;

import baidu.android.support.v4.view.ViewPager;

import com.baidu.shucheng.R;

/** Builds the picker once onCreate is done: grid, file list, pager, dots and the up button. */
class PagesHandler extends Handler {
	private final BookSelectActivity activity;

	PagesHandler(BookSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.initGridSize();
		BookSelectActivity.initFilterConfig(activity);
		activity.reloadFiles();
		activity.viewPager = (ViewPager) activity.findViewById(R.id.shelf_viewpager);
		activity.pagerAdapter = new ShelfPagerAdapter(activity);
		// setAdapter makes the adapter count pages from gridHelper and fileList, so the grid size
		// and reload above must come before it.
		activity.viewPager.setAdapter(activity.pagerAdapter);
		BookSelectActivity.initIndicator(activity);
		BookSelectActivity.initUpLevelButton(activity);
		activity.refreshIndicator();
	}
}
