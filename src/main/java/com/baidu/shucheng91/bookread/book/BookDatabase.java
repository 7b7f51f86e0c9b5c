/*
 * Keeps a SQLite table of books keyed by file path, with a name and add time for each; open must
 * run before any query method, since db is null until then and again after close.
 */
package com.baidu.shucheng91.bookread.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Books recorded by path (the shelf's zone entries). */
public class BookDatabase {
    private final Helper helper;
    private SQLiteDatabase db;

    public BookDatabase(Context context) {
        // The helper is only constructed here; book.db is created or opened when open asks for a
        // writable database.
        helper = new Helper(context);
    }

    public void open() {
        db = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
        db = null;
    }

    /** True when a record of the path was removed. */
    public boolean removeBook(String path) {
        // delete returns the number of removed rows; with path as the primary key that is 0 or 1.
        return db.delete("book", "path = ?", new String[]{path}) > 0;
    }

    /** Records the book; a path recorded before keeps its row. */
    public void addBook(String path, String name, long addTime) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("name", name);
        values.put("addTime", addTime);
        // CONFLICT_IGNORE on the path primary key skips a duplicate insert, so adding the same
        // path twice keeps the first name and addTime.
        db.insertWithOnConflict("book", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void clear() {
        db.delete("book", null, null);
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "book.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS book (path TEXT PRIMARY KEY, name TEXT, addTime INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
