package com.baidu.shucheng91.favorite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.shucheng91.favorite.data.BookmarkRecord;
import com.baidu.shucheng91.util.DensityUtil;

/** The viewers' last-read positions, one row per file in the reading history table. */
public class BookmarkStore {
    private FavoriteDb helper;
    private SQLiteDatabase db;

    public void open() {
        helper = new FavoriteDb(DensityUtil.getAppContext());
        db = helper.getWritableDatabase();
    }

    public void close() {
        if (helper != null) {
            helper.close();
            helper = null;
            db = null;
        }
    }

    /** True when no position is kept for the file. */
    public boolean isAbsent(String path) {
        Cursor cursor = db.rawQuery("SELECT count(*) FROM " + FavoriteDb.HISTORY + " WHERE path = ?", new String[]{path});
        try {
            return !cursor.moveToFirst() || cursor.getInt(0) == 0;
        } finally {
            cursor.close();
        }
    }

    /** The page or section offset kept for the file, 0 when none is. */
    public int getOffset(String path) {
        Cursor cursor = db.rawQuery("SELECT sectionOffset FROM " + FavoriteDb.HISTORY + " WHERE path = ?", new String[]{path});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void deleteByPath(String path) {
        db.delete(FavoriteDb.HISTORY, "path = ?", new String[]{path});
    }

    public void insert(BookmarkRecord record) {
        ContentValues values = new ContentValues();
        values.put("path", record.getPath());
        values.put("chapterName", record.getChapterName());
        values.put("addTime", record.getTime());
        values.put("lastReadTime", record.getTime());
        values.put("percent", record.getPercent());
        values.put("offset", record.getLocation());
        values.put("sectionOffset", record.getSectOffset());
        db.insert(FavoriteDb.HISTORY, null, values);
    }
}
