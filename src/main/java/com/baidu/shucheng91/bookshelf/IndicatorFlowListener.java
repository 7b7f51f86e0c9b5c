package com.baidu.shucheng91.bookshelf;

import baidu.android.support.v4.view.ViewPager;

import com.baidu.shucheng91.common.widget.CircleFlowIndicator;

/** The dots follow the picker's pager. */
class IndicatorFlowListener implements CircleFlowIndicator.GetViewFlowListener {
	private final BookSelectActivity activity;

	IndicatorFlowListener(BookSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public ViewPager getViewFlow() {
		return activity.viewPager;
	}
}
