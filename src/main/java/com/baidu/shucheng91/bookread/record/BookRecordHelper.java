package com.baidu.shucheng91.bookread.record;

import android.content.Context;

/**
 * The records of store books by id. No reader of this build keeps a book's chapter count, so no
 * record is found and a reading-progress item shows 0.00% for a chapter link.
 */
public class BookRecordHelper {

    public BookRecordHelper(Context context) {
    }

    public void open() {
    }

    public BookRecord queryRecord(String bookId) {
        return null;
    }

    public void close() {
    }
}
