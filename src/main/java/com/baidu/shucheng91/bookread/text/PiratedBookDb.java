/*
 * Stores one link and one message per book id in a local SQLite table named PiratedBook.
 * openDatabase must succeed first, because savePiratedBook and deletePiratedBook return false
 * while the database field is null. Saving does an update-or-insert keyed on BookId and flags the
 * change through DensityUtil. closeDatabase and closeCursor release resources and only log their
 * failures.
 */
package com.baidu.shucheng91.bookread.text;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.shucheng91.util.DensityUtil;
import com.nd.android.pandareaderlib.util.Logger;

class PiratedBookDb {
    final PiratedBookHelper owner;
    /**
     * Null until openDatabase succeeds. The field is public, so it can also be reached directly
     * from outside.
     */
    public SQLiteDatabase database;
    Context context;

    public PiratedBookDb(PiratedBookHelper piratedBookHelper, Context context2) {
        this.owner = piratedBookHelper;
        this.database = null;
        this.context = context2;
    }

    public synchronized boolean openDatabase() {
        boolean success = false;
        try {
            this.database = this.context.openOrCreateDatabase("PiratedBookDB", 0, null);
            // The table is created on the first open and left as is afterwards. BookId has no
            // unique constraint, so one row per id is kept only by the count check in
            // savePiratedBook.
            this.database.execSQL("CREATE TABLE IF NOT EXISTS PiratedBook (BookId VARCHAR, Link VARCHAR, Msg VARCHAR);");
            success = true;
        } catch (Exception e) {
            Logger.error(e);
        }
        return success;
    }

    public boolean savePiratedBook(String bookid, String link, String msg) {
        if (this.database == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            ContentValues values = new ContentValues();
            values.put("BookId", bookid);
            values.put("Link", link);
            values.put("Msg", msg);
            if (values != null && values.size() > 0) {
                // The row count for the id decides between update and insert. A count of 1
                // rewrites that row's Link and Msg; a count of 0 inserts a new row.
                cursor = this.database.rawQuery("select count(BookId) from PiratedBook Where BookId = ?;", new String[]{bookid});
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getInt(0) > 0) {
                        this.database.update("PiratedBook", values, "BookId=?", new String[]{bookid});
                    } else {
                        this.database.insert("PiratedBook", null, values);
                    }
                }
            }
            closeCursor(cursor);
            // The changed flag is set only on this success path. Failures return false without
            // touching it.
            DensityUtil.setPiratedBookChanged(true, this.context);
            return true;
        } catch (Exception e) {
            Logger.error(e);
            closeCursor(cursor);
            return false;
        } catch (Throwable th) {
            closeCursor(cursor);
            throw th;
        }
    }

    public boolean deletePiratedBook(String bookid) {
        if (this.database == null) {
            return false;
        }
        try {
            // The id is bound as a parameter. Deleting an id with no rows still returns true, and
            // unlike saving, the changed flag is not set.
            this.database.execSQL("Delete FROM PiratedBook where BookId = ?;", new String[]{bookid});
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void closeDatabase() {
        if (this.database != null && this.database.isOpen()) {
            try {
                this.database.close();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            try {
                cursor.close();
            } catch (Exception e) {
                Logger.verbose(e);
            }
        }
    }
}
