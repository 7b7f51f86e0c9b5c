/*
 * Reads and writes FavoriteDb's bookmark table through the db that open() sets up; callers open,
 * use and then close through FavoriteTable. The presence checks count rows with bound where
 * arguments via firstInt, and the list queries map cursor rows to BookMarkEntity, filling only the
 * columns they select. insert writes all eight columns and checks nothing, so the same bookmark
 * inserted twice makes two rows.
 */
package com.baidu.shucheng91.favorite;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.favorite.entity.BookMarkEntity;

/** The bookmark table. A bookmark is keyed by book id and type (the viewer's position key). */
public class BookMarkDao extends FavoriteTable {

    /**
     * Must run before any other method: db is null until then and again after close().
     */
    public void open() {
        helper = new FavoriteDb(ApplicationInit.appContext);
        db = helper.getWritableDatabase();
    }

    /** True when the book has no bookmark of this type yet. */
    public boolean isAbsent(String bookId, int type) {
        // Numbers are bound as text; the INTEGER column's affinity makes SQLite compare them as
        // numbers, so type 3 matches '3'.
        return count("bookId = ? AND type = ?", bookId, String.valueOf(type)) == 0;
    }

    public boolean insert(BookMarkEntity mark) {
        ContentValues v = new ContentValues();
        v.put("bookId", mark.getBookId());
        v.put("title", mark.getTitle());
        v.put("chapterId", mark.getChapterId());
        v.put("percent", mark.getPercent());
        v.put("time", mark.getTime());
        v.put("type", mark.getType());
        v.put("markType", mark.getMarkType());
        v.put("pageIndex", mark.getPageIndex());
        // SQLiteDatabase.insert returns -1 on error, so false means no row was written.
        return db.insert(FavoriteDb.BOOKMARK, null, v) != -1;
    }

    public boolean exists(String bookId, long chapterId, int pageIndex) {
        // Unlike isAbsent, this check ignores type, so a bookmark of any type on that page counts.
        return count("bookId = ? AND chapterId = ? AND pageIndex = ?", bookId, String.valueOf(chapterId),
                String.valueOf(pageIndex)) > 0;
    }

    /** Deletes the bookmark of the book at this chapter, page and type; title and page count are not keys. */
    public boolean delete(String bookId, int pageIndex, String title, long chapterId, int type, int pageCount) {
        // Every matching row is deleted; true when at least one was.
        return db.delete(FavoriteDb.BOOKMARK, "bookId = ? AND pageIndex = ? AND chapterId = ? AND type = ?",
                new String[]{bookId, String.valueOf(pageIndex), String.valueOf(chapterId), String.valueOf(type)}) > 0;
    }

    /** The book's bookmarks (title and chapterId, the offset), oldest first. */
    public java.util.List<BookMarkEntity> queryByBook(String bookId) {
        java.util.List<BookMarkEntity> marks = new java.util.ArrayList<>();
        // Only title and chapterId are filled, so bookId and the other entity fields keep their
        // defaults.
        Cursor c = db.query(FavoriteDb.BOOKMARK, new String[]{"title", "chapterId"}, "bookId = ?",
                new String[]{bookId}, null, null, "time");
        try {
            while (c.moveToNext()) {
                BookMarkEntity mark = new BookMarkEntity();
                mark.setTitle(c.getString(0));
                mark.setChapterId(c.getLong(1));
                marks.add(mark);
            }
        } finally {
            c.close();
        }
        return marks;
    }

    /** All bookmarks (bookId, title, chapterId), newest first. */
    public java.util.List<BookMarkEntity> queryAll() {
        java.util.List<BookMarkEntity> marks = new java.util.ArrayList<>();
        // time DESC puts the newest bookmark first; the bookId is filled here, unlike queryByBook.
        Cursor c = db.query(FavoriteDb.BOOKMARK, new String[]{"bookId", "title", "chapterId"}, null, null, null,
                null, "time DESC");
        try {
            while (c.moveToNext()) {
                BookMarkEntity mark = new BookMarkEntity();
                mark.setBookId(c.getString(0));
                mark.setTitle(c.getString(1));
                mark.setChapterId(c.getLong(2));
                marks.add(mark);
            }
        } finally {
            c.close();
        }
        return marks;
    }

    private int count(String where, String... args) {
        // count(*) always yields one row, so firstInt's fallback of 0 is not reached here;
        // firstInt also closes the cursor.
        return firstInt(db.query(FavoriteDb.BOOKMARK, new String[]{"count(*)"}, where, args, null, null, null));
    }
}
