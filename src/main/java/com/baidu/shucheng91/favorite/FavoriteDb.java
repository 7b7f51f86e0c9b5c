/*
 * Opens favorite.db at schema version 1 and creates the history, online and bookmark tables on
 * first open. No table has a key or unique constraint, so duplicate rows are possible. onUpgrade
 * runs only when this version number rises above the stored one, which keeps the existing tables
 * as they are.
 */
package com.baidu.shucheng91.favorite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The reading history and bookmark tables. */
public class FavoriteDb extends SQLiteOpenHelper {
    /**
     * These names must match the tables created in onCreate.
     */
    static final String HISTORY = "history";
    static final String BOOKMARK = "bookmark";
    static final String ONLINE = "online";
    /** History columns in the order queryFavorites returns them. */
    static final String[] HISTORY_COLUMNS = {"path", "chapterName", "addTime", "percent", "bookType", "offset",
            "title", "chapterIndex", "content", "sectionOffset", "pageIndex", "chapterInfoIds", "lastReadTime",
            "bookId", "bookName", "siteFlag", "textPiracy"};

    public FavoriteDb(Context context) {
        // A null factory makes SQLite use its default cursors.
        super(context, "favorite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // history's last column, siteId, is written by BookmarkStore but is not in
        // HISTORY_COLUMNS, so FavoriteDao never reads it.
        db.execSQL("CREATE TABLE IF NOT EXISTS history (path TEXT, chapterName TEXT, addTime INTEGER, percent INTEGER,"
                + " bookType INTEGER, offset INTEGER, title TEXT, chapterIndex INTEGER, content TEXT,"
                + " sectionOffset INTEGER, pageIndex INTEGER, chapterInfoIds TEXT, lastReadTime INTEGER, bookId TEXT,"
                + " bookName TEXT, siteFlag INTEGER, textPiracy INTEGER, siteId TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS online (path TEXT, bookId TEXT, siteId TEXT, chapterIndex INTEGER,"
                + " chapterName TEXT, primevalUrl TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS bookmark (bookId TEXT, title TEXT, chapterId INTEGER, percent INTEGER,"
                + " time INTEGER, type INTEGER, markType INTEGER, pageIndex INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
