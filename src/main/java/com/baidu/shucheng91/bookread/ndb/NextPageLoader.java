package com.baidu.shucheng91.bookread.ndb;

/** After a swipe on: loads the new current page into the view that takes the centre. */
class NextPageLoader implements Runnable {
    private final ComicActivity activity;

    NextPageLoader(ComicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadPage(activity.pageIndex, activity.rightImage, PageHandler.SHOW_TARGET);
    }
}
