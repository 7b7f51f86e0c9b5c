package com.baidu.shucheng91.bookread.ndb;

/** Loads the previous page; it slides in from the left. */
class PrevPageTask implements Runnable {
    private final ComicActivity activity;

    PrevPageTask(ComicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadPage(activity.pageIndex - 1, PageHandler.SHOW_LOADED);
    }
}
