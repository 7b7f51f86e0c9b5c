package com.baidu.shucheng91.bookshelf;

/** Rebinds the current page to the list and brings the dots up to date. */
class ShelfRefreshCallback implements RefreshCallback {
    private final BookShelfActivity activity;

    ShelfRefreshCallback(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        if (activity.mShelfPagerAdapter != null) {
            activity.refreshCurrentPage();
        }
    }
}
