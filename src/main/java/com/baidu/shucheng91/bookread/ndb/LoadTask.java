package com.baidu.shucheng91.bookread.ndb;

/** Loads the current page into the centre view. */
class LoadTask implements Runnable {
    private final ComicActivity activity;

    LoadTask(ComicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadPage(activity.pageIndex, PageHandler.SHOW_LOADED);
    }
}
