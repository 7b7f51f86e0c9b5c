package com.baidu.shucheng91.bookshelf;

import android.app.Activity;

import com.baidu.shucheng.ui.shelf.cover.ShelfBookLoader;

/** The shelf screen that is open and the book loader it reads the shelf folder with; releasing frees both. */
public class BookshelfManager {
    private static BookshelfManager instance;
    private Activity activity;
    private ShelfBookLoader loader;

    public static synchronized BookshelfManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new BookshelfManager();
        }
        instance.activity = activity;
        return instance;
    }

    /** The loader of the shelf folder, made on first use; the folder is read again when the shelf folder moved. */
    public synchronized ShelfBookLoader getLoader() {
        if (loader == null) {
            loader = new ShelfBookLoader();
        }
        if (!ShelfPaths.getShelfDir().equals(loader.getDirectory())) {
            loader.setDirectory(ShelfPaths.getShelfDir());
        }
        return loader;
    }

    public synchronized void release() {
        if (loader != null) {
            loader.release();
            loader = null;
        }
        activity = null;
        BookCoverCache.getInstance().clear();
    }
}
