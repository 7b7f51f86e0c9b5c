package com.baidu.shucheng91.bookread.ndb;

/** After a swipe back: loads the new current page into the left view, which then takes the centre. */
class PrevPageLoader implements Runnable {
    private final ComicActivity activity;

    PrevPageLoader(ComicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadPage(activity.pageIndex, activity.leftImage, PageHandler.TO_LEFT);
    }
}
