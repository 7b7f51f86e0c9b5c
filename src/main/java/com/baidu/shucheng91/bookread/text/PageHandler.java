/*
 * Stores the chapter and bookmark list from msg.obj on the dialog. It redraws only once the
 * chapters page exists; until then, MenuPagerAdapter's showChapters call picks up the stored list.
 */
package com.baidu.shucheng91.bookread.text;

import android.os.Handler;
import android.os.Message;

import com.baidu.shucheng91.bookread.text.entry.FavoriteEntry;

import java.util.ArrayList;

/** Gets the book's chapters and bookmarks (msg.obj) into the book menu's list. */
class PageHandler extends Handler {
    final BookMenuDialog dialog;

    PageHandler(BookMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        dialog.chapterItems = (ArrayList<FavoriteEntry>) msg.obj;
        if (dialog.topPager != null) {
            dialog.showChapters();
        }
    }
}
