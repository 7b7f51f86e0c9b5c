package com.baidu.shucheng91.bookshelf;

import android.view.View;


/** A tap on the title scrolls the current page to its top, where the search row is. */
class HeaderClickListener implements View.OnClickListener {
    private final BookShelfActivity activity;

    HeaderClickListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View table = activity.mShelfPagerAdapter == null ? null : activity.mShelfPagerAdapter.getCurrentPageView();
        if (table != null && !activity.mListMode) {
            ((View) table.getParent().getParent()).scrollTo(0, 0);
            BookShelfActivity.showScrollHeader(activity, (View) table.getParent().getParent());
        }
    }
}
