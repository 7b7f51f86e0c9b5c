package com.baidu.shucheng91.favorite;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.shucheng91.favorite.data.BookmarkRecord;
import com.baidu.shucheng91.util.DensityUtil;

/** The viewers' last-read positions, one row per file in the reading history table. */
public class BookmarkStore extends FavoriteTable {

    public void open() {
        helper = new FavoriteDb(DensityUtil.getAppContext());
        db = helper.getWritableDatabase();
    }

    /** True when no position is kept for the file. */
    public boolean isAbsent(String path) {
        return firstInt(db.rawQuery("SELECT count(*) FROM " + FavoriteDb.HISTORY + " WHERE path = ?", new String[]{path})) == 0;
    }

    /** The page or section offset kept for the file, 0 when none is. */
    public int getOffset(String path) {
        return firstInt(db.rawQuery("SELECT sectionOffset FROM " + FavoriteDb.HISTORY + " WHERE path = ?", new String[]{path}));
    }

    public void deleteByPath(String path) {
        db.delete(FavoriteDb.HISTORY, "path = ?", new String[]{path});
    }

    /**
     * The row of the file: path, chapterName, addTime, percent, bookType, offset, title, content,
     * sectionOffset, chapterIndex, siteId, bookId, siteFlag (columns 0 to 12).
     */
    public Cursor queryByPath(String path) {
        return db.rawQuery("SELECT path, chapterName, addTime, percent, bookType, offset, title, content, sectionOffset,"
                + " chapterIndex, siteId, bookId, siteFlag FROM " + FavoriteDb.HISTORY + " WHERE path = ?", new String[]{path});
    }

    public void deleteByBookId(String bookId) {
        db.delete(FavoriteDb.HISTORY, "bookId = ?", new String[]{bookId});
    }

    /** The online books' positions: one row per path. */
    public void deleteOnlineRecord(String path) {
        db.delete(FavoriteDb.ONLINE, "path = ?", new String[]{path});
    }

    /** The link the online book of the file was opened with (insertOnline), null when none is kept. */
    public String getPrimevalUrl(String path) {
        Cursor cursor = db.rawQuery("SELECT primevalUrl FROM " + FavoriteDb.ONLINE + " WHERE path = ?", new String[]{path});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void insertOnline(BookmarkRecord record) {
        ContentValues values = new ContentValues();
        values.put("path", record.getPath());
        values.put("bookId", record.getBookId());
        values.put("siteId", record.getSiteId());
        values.put("chapterIndex", record.getChapterIndex());
        values.put("chapterName", record.getChapterName());
        values.put("primevalUrl", record.getPrimevalUrl());
        values.put("time", record.getTime());
        db.insert(FavoriteDb.ONLINE, null, values);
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
        values.put("content", record.getSummary());
        values.put("chapterIndex", record.getChapterIndex());
        values.put("bookId", record.getBookId());
        values.put("siteId", record.getSiteId());
        values.put("siteFlag", record.getSiteFlag());
        values.put("bookType", record.getBookType());
        db.insert(FavoriteDb.HISTORY, null, values);
    }
}
