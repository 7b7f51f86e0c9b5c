package com.baidu.shucheng91.bookread.record;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The records of store books by id: the number of chapters of each store book the reader opened
 * (OnlineChapters keeps it from the book's chapter list), read for a reading-progress item.
 */
public class BookRecordHelper {
    private final Context context;
    private SharedPreferences prefs;

    public BookRecordHelper(Context context) {
        this.context = context;
    }

    public void open() {
        prefs = context.getSharedPreferences("book_record", Context.MODE_PRIVATE);
    }

    /** The book's record; null when none is kept. */
    public BookRecord queryRecord(String bookId) {
        if (!prefs.contains(bookId)) {
            return null;
        }
        BookRecord record = new BookRecord();
        record.chapterCount = prefs.getInt(bookId, 0);
        return record;
    }

    public void saveChapterCount(String bookId, int chapterCount) {
        prefs.edit().putInt(bookId, chapterCount).apply();
    }

    public void close() {
    }
}
