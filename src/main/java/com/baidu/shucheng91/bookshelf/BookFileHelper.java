package com.baidu.shucheng91.bookshelf;

import android.content.SharedPreferences;

import com.baidu.shucheng91.util.DensityUtil;

import com.baidu.shucheng91.bookread.book.BookDatabase;
import com.baidu.shucheng91.common.manager.SyncManager;
import com.baidu.shucheng91.favorite.FavoriteDao;
import com.baidu.shucheng91.favorite.model.FavoriteBook;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Shelf records of books (status by path) and the scanned flags of folders. */
public final class BookFileHelper {
    private static BookDatabase localBooks;

    private BookFileHelper() {
    }

    /** Starts reading the records in, ahead of the shelf's first look-ups. */
    public static void init() {
        prefs();
    }

    /** New records are also put in the shelf's book database from now on. */
    public static void setLocalBookManager(BookDatabase books) {
        localBooks = books;
    }

    /** The shelf closed: its book database is let go. */
    public static void clear() {
        localBooks = null;
    }

    /** The records of the path, and of all beneath it, move to the new path. */
    public static void renameRecords(String path, String newPath) {
        SharedPreferences.Editor editor = prefs().edit();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            String key = entry.getKey();
            int colon = key.indexOf(':') + 1;
            String p = key.substring(colon);
            if (p.equals(path) || p.startsWith(path + "/")) {
                String moved = key.substring(0, colon) + newPath + p.substring(path.length());
                Object value = entry.getValue();
                if (value instanceof Boolean) {
                    editor.putBoolean(moved, (Boolean) value);
                } else if (value instanceof Long) {
                    editor.putLong(moved, (Long) value);
                } else {
                    editor.putString(moved, String.valueOf(value));
                }
                editor.remove(key);
            }
        }
        editor.apply();
    }

    private static SharedPreferences prefs() {
        return DensityUtil.getAppContext().getSharedPreferences("shelf_records", 0);
    }

    /** The title shown for a book: its file name without the extension. */
    public static String getTitle(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** For a folder: scanned before; for a book: still new (not opened). */
    public static boolean checkFlag(String path, boolean isDir) {
        if (isDir) {
            return prefs().getBoolean("scanned:" + path, false);
        }
        return BookStatus.NEW.name().equals(prefs().getString("status:" + path, null));
    }

    public static void markScanned(File dir) {
        prefs().edit().putBoolean("scanned:" + dir.getAbsolutePath(), true).apply();
    }

    public static boolean isHidden(String path) {
        return new File(path).getName().startsWith(".");
    }

    public static BookRecord createRecord(String path, long time, BookStatus status) {
        return new BookRecord(path, time, status);
    }

    /** Stores records of books not yet known; known books keep their time and status. */
    public static void saveRecords(List<BookRecord> records) {
        SharedPreferences.Editor editor = prefs().edit();
        BookDatabase books = localBooks;
        if (books != null) {
            books.open();
        }
        try {
            for (BookRecord record : records) {
                if (prefs().contains("status:" + record.path)) {
                    record.status = BookStatus.valueOf(prefs().getString("status:" + record.path, null));
                } else {
                    editor.putLong("time:" + record.path, record.time);
                    SyncManager.addPending();
                    if (books != null) {
                        books.addBook(record.path, getTitle(record.path), record.time);
                    }
                }
            }
        } finally {
            if (books != null) {
                books.close();
            }
        }
        editor.apply();
    }

    /** The recorded books still on disk, in path order. */
    public static List<File> getRecordedBooks() {
        List<File> books = new ArrayList<File>();
        for (String key : prefs().getAll().keySet()) {
            File file = new File(key.substring(key.indexOf(':') + 1));
            if (key.startsWith("time:") && file.isFile()) {
                books.add(file);
            }
        }
        Collections.sort(books);
        return books;
    }

    /** A record of the book (or folder) is kept. */
    public static boolean isRecorded(String path) {
        return prefs().contains("time:" + path) || prefs().contains("status:" + path);
    }

    /** The book id the reading history keeps for the file, or null. */
    public static String getBookId(String path) {
        FavoriteDao dao = new FavoriteDao();
        try {
            dao.open();
            FavoriteBook book = dao.findHistory(path);
            return book == null ? null : book.getBookId();
        } finally {
            dao.close();
        }
    }

    public static void setStatus(String path, BookStatus status) {
        prefs().edit().putString("status:" + path, status.name()).apply();
    }
}
