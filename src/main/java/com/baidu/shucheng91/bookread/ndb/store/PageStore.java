package com.baidu.shucheng91.bookread.ndb.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.pandareaderlib.parser.ndb.model.NdbDate;

/** The NDB issues opened before (by path) and the page each was left at. */
public class PageStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ndb_pages", Context.MODE_PRIVATE);
    }

    /** The issue recorded for the file, or null the first time it is opened. */
    public static NdbDate find(Context context, String path) {
        String key = prefs(context).getString("issue:" + path, null);
        return key == null ? null : new NdbDate(key);
    }

    /** Records the issue under its file path (the key's part before '@'); returns its key. */
    public static String save(Context context, NdbDate date) {
        String key = date.getKey();
        int at = key.lastIndexOf('@');
        prefs(context).edit().putString("issue:" + (at < 0 ? key : key.substring(0, at)), key).apply();
        return key;
    }

    /** The book file of a key: the path before '@', a store book's file in the shelf folder. */
    public static java.io.File getBook(Context context, String key) {
        int at = key.lastIndexOf('@');
        return at < 0 ? new java.io.File(com.baidu.shucheng91.bookshelf.ShelfPaths.getShelfDir(), key + ".ndb")
                : new java.io.File(key.substring(0, at));
    }

    public static NdbDate load(Context context, String key) {
        return key == null ? null : new NdbDate(key);
    }

    public static void saveProgress(Context context, String key, int pageIndex, String title) {
        prefs(context).edit().putInt("page:" + key, pageIndex).putString("title:" + key, title).apply();
    }
}
