/*
 * Runnable that calls ComicActivity.hideControls, so the controls' hiding can be posted as delayed
 * work.
 */
package com.baidu.shucheng91.bookread.ndb;

class HideRunnable implements Runnable {
    private final ComicActivity activity;

    HideRunnable(ComicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideControls();
    }
}
