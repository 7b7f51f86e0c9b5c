package com.baidu.shucheng91.bookshelf;

import android.os.Handler;
import android.os.Message;


/** 2: the list changed (downloads, search left), reload and rebuild; 5: redraw the page; 9: after a resume, reload and update the pull-search. */
class UiHandler extends Handler {
    private final BookShelfActivity activity;

    UiHandler(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.mShelfPagerAdapter == null) {
            return;
        }
        switch (msg.what) {
            case 2:
                BookShelfActivity.reloadShelf(activity, true);
                break;
            case 5:
                activity.refreshCurrentPage();
                break;
            case 9:
                BookShelfActivity.reloadShelf(activity, false);
                BookShelfActivity.updateEmptyShelfState(activity);
                break;
            default:
                break;
        }
    }
}
