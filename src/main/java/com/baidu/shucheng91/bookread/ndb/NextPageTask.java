package com.baidu.shucheng91.bookread.ndb;

/** Loads the next page; it slides in from the right. */
class NextPageTask implements Runnable {
    private final ComicActivity activity;

    NextPageTask(ComicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadPage(activity.pageIndex + 1, PageHandler.SHOW_LOADED);
    }
}
