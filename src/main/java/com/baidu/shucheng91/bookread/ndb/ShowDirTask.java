/*
 * When run, opens the comic activity's chapter list.
 */
package com.baidu.shucheng91.bookread.ndb;

class ShowDirTask implements Runnable {
    private final ComicActivity activity;

    ShowDirTask(ComicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showChapterList();
    }
}
