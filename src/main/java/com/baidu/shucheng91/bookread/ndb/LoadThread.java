package com.baidu.shucheng91.bookread.ndb;

/** Opens the magazine off the main thread; an opened one is shown by the handler. */
class LoadThread extends Thread {
    private final MagazineActivity activity;

    LoadThread(MagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loading = true;
        boolean opened = activity.openDocument();
        activity.loading = false;
        if (opened) {
            activity.handler.sendEmptyMessage(PageHandler.MAG_OPENED);
        }
    }
}
