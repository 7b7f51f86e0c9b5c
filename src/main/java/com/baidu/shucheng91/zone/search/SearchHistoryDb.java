/*
 * Keeps searched keywords in a one-table SQLite database, one row per keyword with the time it was
 * last searched. open must run before insert, query or clear, since they use the database it
 * fetches.
 */
package com.baidu.shucheng91.zone.search;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.shucheng91.ApplicationInit;

import java.util.ArrayList;

/** The keywords searched before, newest first. */
public class SearchHistoryDb extends SQLiteOpenHelper {
    private SQLiteDatabase db;

    public SearchHistoryDb() {
        super(ApplicationInit.appContext, "search_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The keyword is the primary key, so each keyword is stored once and a repeat search
        // replaces its row.
        db.execSQL("CREATE TABLE history (keyword TEXT PRIMARY KEY, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    /** A keyword searched again moves to the top. */
    public void insert(String keyword) {
        ContentValues values = new ContentValues();
        values.put("keyword", keyword);
        values.put("time", System.currentTimeMillis());
        // Replacing on conflict rewrites the time to now, and the newest-first order sorts on that
        // time.
        db.insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The keywords that contain text (all when it is empty), newest first. */
    public ArrayList<String> query(String text) {
        ArrayList<String> list = new ArrayList<String>();
        Cursor cursor = db.rawQuery("SELECT keyword FROM history WHERE keyword LIKE ? ORDER BY time DESC",
                new String[] {"%" + text + "%"});
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void clear() {
        db.delete("history", null, null);
    }
}
