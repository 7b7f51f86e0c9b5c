/*
 * Reads and writes the history table of FavoriteDb through the db that open() sets up. The cursor
 * queries leave closing to the caller (closeCursor accepts null), while findHistory maps the
 * newest row of a path to a FavoriteBook and closes its own cursor. getRecentBooks and findBook
 * build on findHistory; the other methods add, rename or delete rows by path. Nothing in the table
 * makes path unique and addHistory checks nothing, so one path can have several rows.
 */
package com.baidu.shucheng91.favorite;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.favorite.model.FavoriteBook;

import java.util.ArrayList;

/** Reading history: one row per book path. */
public class FavoriteDao extends FavoriteTable {

    /** False when the database can't be opened. */
    public boolean open() {
        // The helper is set before the try, so close() releases it even when opening failed.
        helper = new FavoriteDb(ApplicationInit.appContext);
        try {
            db = helper.getWritableDatabase();
        } catch (android.database.sqlite.SQLiteException e) {
            // db stays null here, so callers must check the result before any query.
            return false;
        }
        return true;
    }

    /** All history rows, newest first when newestFirst. */
    public Cursor queryFavorites(boolean newestFirst) {
        // Columns come in HISTORY_COLUMNS order, so index 0 is path, 3 percent and 14 bookName, as
        // FavoritesActivity reads them.
        return db.query(FavoriteDb.HISTORY, FavoriteDb.HISTORY_COLUMNS, null, null, null, null,
                "addTime " + (newestFirst ? "DESC" : "ASC"));
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /** The book paths of the history, newest first. */
    public Cursor queryBookPaths() {
        return db.query(FavoriteDb.HISTORY, new String[]{"path"}, null, null, null, null, "addTime DESC");
    }

    /** No per-book counts of unread chapters are kept in this build. */
    public Cursor queryUnread() {
        // Callers get null, not an empty cursor; closeCursor accepts that.
        return null;
    }

    /** The history rows, newest first. */
    public ArrayList<FavoriteBook> getRecentBooks() {
        ArrayList<FavoriteBook> books = new ArrayList<FavoriteBook>();
        Cursor c = queryBookPaths();
        try {
            while (c.moveToNext()) {
                // One more query per row; a path with several rows appears once per row, each time
                // as that path's newest row.
                books.add(findHistory(c.getString(0)));
            }
        } finally {
            c.close();
        }
        return books;
    }

    public FavoriteBook findBook(String path) {
        return findHistory(path);
    }

    public boolean renameHistory(String path, String newPath) {
        ContentValues v = new ContentValues();
        v.put("path", newPath);
        // Every row of the old path moves to the new one; true when at least one did.
        return db.update(FavoriteDb.HISTORY, v, "path = ?", new String[]{path}) > 0;
    }

    public boolean deleteHistory(String path) {
        // Removes every row of the path, not just the newest.
        return db.delete(FavoriteDb.HISTORY, "path = ?", new String[]{path}) > 0;
    }

    public boolean addHistory(FavoriteBook book) {
        ContentValues v = new ContentValues();
        v.put("path", book.getPath());
        v.put("chapterName", book.getChapterName());
        // An addTime of zero or below becomes the current time, so the row sorts as the newest.
        v.put("addTime", book.getAddTime() > 0 ? book.getAddTime() : System.currentTimeMillis());
        v.put("percent", book.getPercent());
        v.put("bookType", book.getBookType());
        v.put("offset", book.getOffset());
        v.put("title", book.getTitle());
        v.put("chapterIndex", book.getChapterIndex());
        v.put("content", book.getContent());
        v.put("sectionOffset", book.getSectionOffset());
        v.put("pageIndex", book.getPageIndex());
        v.put("chapterInfoIds", book.getChapterInfoIds());
        v.put("lastReadTime", book.getLastReadTime());
        v.put("bookId", book.getBookId());
        v.put("bookName", book.getBookName());
        v.put("siteFlag", book.getSiteFlag());
        v.put("textPiracy", book.getTextPiracy());
        return db.insert(FavoriteDb.HISTORY, null, v) != -1;
    }

    /** The newest history row of the path, or null. */
    public FavoriteBook findHistory(String path) {
        // addTime DESC with a limit of "1" keeps only the newest row of the path.
        Cursor c = db.query(FavoriteDb.HISTORY, FavoriteDb.HISTORY_COLUMNS, "path = ?", new String[]{path},
                null, null, "addTime DESC", "1");
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            FavoriteBook book = new FavoriteBook();
            book.setPath(c.getString(0));
            book.setChapterName(c.getString(1));
            book.setAddTime(c.getLong(2));
            book.setPercent(c.getInt(3));
            book.setBookType(c.getInt(4));
            book.setOffset(c.getLong(5));
            book.setTitle(c.getString(6));
            book.setChapterIndex(c.getInt(7));
            book.setContent(c.getString(8));
            book.setSectionOffset(c.getInt(9));
            book.setPageIndex(c.getInt(10));
            // Indexes follow HISTORY_COLUMNS; chapterInfoIds (11), siteFlag (15) and textPiracy
            // (16) are not read, so those fields keep FavoriteBook's defaults.
            book.setLastReadTime(c.getLong(12));
            book.setBookId(c.getString(13));
            book.setBookName(c.getString(14));
            return book;
        } finally {
            c.close();
        }
    }
}
