package com.baidu.shucheng91.bookshelf;

import android.content.SharedPreferences;

import com.baidu.shucheng.ui.shelf.cover.BookItem;
import com.baidu.shucheng91.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** File names and paths around shelf books: covers, the names list of a folder. */
public final class BookFileNames {
    private BookFileNames() {
    }

    /** Remembers the book names of a shelf folder, in shelf order. */
    public static void saveBookNames(String dir, List<BookItem> books) {
        StringBuilder sb = new StringBuilder();
        for (BookItem book : books) {
            sb.append(book.getFile().getName()).append('\n');
        }
        SharedPreferences prefs = DensityUtil.getAppContext().getSharedPreferences("shelf_names", 0);
        prefs.edit().putString(dir, sb.toString()).apply();
    }

    /** Online books (.ndl) get their cover from the net. */
    public static boolean hasCover(String path) {
        return path.toLowerCase().endsWith(".ndl");
    }

    public static String getCoverPath(String path) {
        return new File(ShelfPaths.getCoverDir(), new File(path).getName() + ".jpg").getAbsolutePath();
    }

    public static String getDownloadPath(String path) {
        return getCoverPath(path);
    }

    /** The visible files of a folder. */
    public static ArrayList<File> listBooks(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        ArrayList<File> list = new ArrayList<File>();
        for (File f : files) {
            if (!f.getName().startsWith(".")) {
                list.add(f);
            }
        }
        return list;
    }

    /** The key a book keeps its cache under: its file name. */
    public static String primaryKey(String path) {
        return new File(path).getName();
    }

    /** The book's cover file, kept with the book. */
    public static String secondaryKey(String path) {
        return getCoverPath(path);
    }

    /** The book key of a cache file name: the name less its ".lst" and ".jpg" endings. */
    public static String nameKey(String name) {
        if (name.endsWith(".lst")) {
            name = name.substring(0, name.length() - 4);
        }
        return name.endsWith(".jpg") ? name.substring(0, name.length() - 4) : name;
    }
}
