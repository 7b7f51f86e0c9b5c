package com.baidu.shucheng91.bookshelf;

import android.support.v4.view.ViewPager.OnPageChangeListener;


/** A new page: the dots and the page callback follow it; a drag hides the keyboard. */
class ShelfPageChangeListener implements OnPageChangeListener {
    private final BookShelfActivity activity;

    ShelfPageChangeListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.mPageChangeHelper.onPageChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        activity.mScrollListener.onScrollStateChanged(state);
    }
}
