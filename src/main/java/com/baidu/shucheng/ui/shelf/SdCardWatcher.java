package com.baidu.shucheng.ui.shelf;

import android.content.Intent;
import android.os.FileObserver;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.shucheng91.bookshelf.BookScanHelper;
import com.baidu.shucheng91.bookshelf.ShelfPaths;
import com.baidu.shucheng91.util.DensityUtil;

/** Watches the shelf folder: a book put in, moved or deleted asks the shelf to refresh. */
class SdCardWatcher extends FileObserver {

    SdCardWatcher() {
        super(ShelfPaths.getShelfDir().getAbsolutePath(),
                CREATE | DELETE | MOVED_FROM | MOVED_TO | CLOSE_WRITE);
    }

    @Override
    public void onEvent(int event, String path) {
        BookScanHelper.requestRescan();
        LocalBroadcastManager.getInstance(DensityUtil.getAppContext())
                .sendBroadcast(new Intent("com.baidu.shucheng.ACTION_REFRESH_BOOK_SHELF"));
    }
}
