package com.baidu.shucheng91.favorite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** A store over the favourites database: what its open() opens, close() closes. */
public abstract class FavoriteTable {
    FavoriteDb helper;
    SQLiteDatabase db;

    public void close() {
        if (helper != null) {
            helper.close();
            helper = null;
            db = null;
        }
    }

    /** The first row's first column, 0 when there is no row; the cursor is closed. */
    static int firstInt(Cursor cursor) {
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
