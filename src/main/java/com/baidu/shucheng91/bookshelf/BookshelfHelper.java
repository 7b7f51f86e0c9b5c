package com.baidu.shucheng91.bookshelf;

import android.content.Context;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;

import com.baidu.shucheng91.ApplicationInit;

/**
 * Shelf bookkeeping shared by the readers.
 */
public class BookshelfHelper {

    /** The shelf rebuilds its list each time it shows, so nothing is pushed to it. */
    public static void refresh() {
    }

    /** Notes when a book was last opened ("book_opened" preferences, path → time). */
    public static void onBookOpened(String path) {
        ApplicationInit.appContext.getSharedPreferences("book_opened", Context.MODE_PRIVATE).edit()
                .putLong(path, System.currentTimeMillis()).apply();
    }

    /** A folder's visible entries: sub-folders into folders, book files (not .ndl) into books. */
    public static void collectFiles(String path, ArrayList<File> books, ArrayList<File> folders) {
        ArrayList<File> list = BookFileNames.listBooks(new File(path));
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.isDirectory()) {
                folders.add(f);
            } else if (!f.getName().toLowerCase().endsWith(".ndl")
                    && DensityUtil.hasFileEnding(f.getName(), R.array.book_shelf_extension)) {
                books.add(f);
            }
        }
    }

    /** Puts the folders ahead of the books. */
    public static void mergeFiles(ArrayList<File> folders, ArrayList<File> books) {
        books.addAll(0, folders);
    }

    /** The book's name without its extension. */
    public static void setBookName(String path, TextView view, int style) {
        view.setText(BookFileHelper.getTitle(path));
        view.setTypeface(null, style);
    }

    /** The shelf has been set up before (a shelf type is stored). */
    public static boolean isBookshelfReady(Context context) {
        return !BookshelfUtil.needsShelfTypeUpdate();
    }

    /** The old home's shelf screen: the paged cover shelf for shelf type 2 (versions before 5), else NewBookshelf. */
    public static Class<? extends android.app.Activity> getBookshelfClass() {
        return BookshelfUtil.getShelfType() == 2 ? BookShelfActivity.class
                : com.baidu.shucheng91.bookshelf.newbookshelf.NewBookshelf.class;
    }

    /** The screen that shows the shelf: the main screen. */
    public static Class<?> getActivityClass() {
        return com.baidu.shucheng.ui.main.MainActivity.class;
    }
}
