/*
 * Records the newly selected shelf page on the activity, moves the page dots to it when they
 * exist, then has the activity recheck its empty-shelf state for that page.
 */
package com.baidu.shucheng91.bookshelf;

/** Keeps the current page and moves the dots to it. */
class PageChangeCallback implements ShelfPageCallback {
    private final BookShelfActivity activity;

    PageChangeCallback(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int page) {
        activity.mCurrentPage = page;
        // The dots may not be built yet; the page is still stored and the empty check still runs.
        if (activity.mFlowIndicator != null) {
            activity.mFlowIndicator.setPosition(page);
        }
        BookShelfActivity.updateEmptyShelfState(activity);
    }
}
