/*
 * Gives the dot indicator the pager to follow: the shelf's pager when built for the shelf, else
 * the picker's.
 */
package com.baidu.shucheng91.bookshelf;

import baidu.android.support.v4.view.ViewPager;

import com.baidu.shucheng91.common.widget.CircleFlowIndicator;

/** The dots follow the picker's pager. */
class IndicatorFlowListener implements CircleFlowIndicator.GetViewFlowListener {
	private final BookSelectActivity activity;
	private BookShelfActivity shelf;

	IndicatorFlowListener(BookSelectActivity activity) {
		this.activity = activity;
	}

	/**
	 * This constructor leaves activity null, so getViewFlow must test shelf first.
	 */
	IndicatorFlowListener(BookShelfActivity shelf) {
		this.activity = null;
		this.shelf = shelf;
	}

	@Override
	public ViewPager getViewFlow() {
		return shelf != null ? shelf.mViewPager : activity.viewPager;
	}
}
