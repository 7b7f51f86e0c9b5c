package com.baidu.shucheng91.bookshelf;

import android.content.Context;

import com.baidu.shucheng91.ApplicationInit;

/**
 * Shelf bookkeeping shared by the readers.
 */
public class BookshelfHelper {

    /** Notes when a book was last opened ("book_opened" preferences, path → time). */
    public static void onBookOpened(String path) {
        ApplicationInit.appContext.getSharedPreferences("book_opened", Context.MODE_PRIVATE).edit()
                .putLong(path, System.currentTimeMillis()).apply();
    }

    /** The screen that shows the shelf: the main screen. */
    public static Class<?> getActivityClass() {
        return com.baidu.shucheng.ui.main.MainActivity.class;
    }
}
