package com.baidu.shucheng91.bookshelf;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/** A new page redraws the dots and sets whether the page may scroll. */
class IndicatorPageChangeListener implements OnPageChangeListener {
	private final BookSelectActivity activity;

	IndicatorPageChangeListener(BookSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.circleIndicator.invalidate();
		BookSelectActivity.updateScrollState(activity);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
