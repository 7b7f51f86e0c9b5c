/*
 * Walks the favorites cursor for history rows, takes the first whose path is an existing file, and
 * hands its history row to OnlineChapters. When OnlineChapters declines, the file is opened by
 * type through FileBrowserHelper instead.
 */
package com.baidu.shucheng91.common;

import android.app.Activity;
import android.database.Cursor;

import com.baidu.shucheng91.bookread.text.OnlineChapters;
import com.baidu.shucheng91.browser.filebrowser.FileBrowserHelper;
import com.baidu.shucheng91.favorite.FavoriteDao;
import com.baidu.shucheng91.favorite.model.FavoriteBook;

import java.io.File;

/** Opens the book read last: the newest reading-history row whose file still exists. */
public class LastReadHelper {
    private final Activity activity;

    public LastReadHelper(Activity activity) {
        this.activity = activity;
    }

    /** False when no book of the history is left to open. */
    public boolean open() {
        File last = null;
        FavoriteBook row = null;
        FavoriteDao dao = new FavoriteDao();
        dao.open();
        try {
            Cursor c = dao.queryFavorites(true);
            // Stops at the first existing file; rows whose file has been deleted or is a folder
            // are skipped.
            while (last == null && c.moveToNext()) {
                // Column 0 of the cursor is read as the book's file path.
                File f = new File(c.getString(0));
                if (f.isFile()) {
                    last = f;
                    row = dao.findHistory(f.getPath());
                }
            }
            c.close();
        } finally {
            // The DAO is closed even when the query or cursor walk throws.
            dao.close();
        }
        if (last == null) {
            return false;
        }
        // A false from reopen means the plain file is opened by its type instead.
        if (!OnlineChapters.reopen(activity, row)) {
            FileBrowserHelper.create(activity).openFile(last);
        }
        return true;
    }
}
