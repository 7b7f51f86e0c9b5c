package com.baidu.shucheng91.bookshelf;

/** A page drag hides the keyboard and folds the search row away. */
class ScrollCallback implements ShelfScrollListener {
    private final BookShelfActivity activity;

    ScrollCallback(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != 0) {
            BookShelfActivity.hideSoftInput(activity);
            activity.mScrollHandler.sendEmptyMessage(0);
        }
    }
}
