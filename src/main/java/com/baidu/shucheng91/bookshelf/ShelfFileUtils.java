package com.baidu.shucheng91.bookshelf;

import android.content.Context;
import android.widget.TextView;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.bookread.book.BookDatabase;
import com.baidu.shucheng91.browser.sort.FileComparator;
import com.baidu.shucheng91.common.manager.SyncManager;
import com.baidu.shucheng91.common.store.LocalDataStore;
import com.baidu.shucheng91.favorite.FavoriteDao;
import com.baidu.shucheng91.favorite.FavoriteManager;
import com.baidu.shucheng91.setting.SettingContent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;


/** File work of the old shelf: sorting, names, deleting and renaming books with their covers and history. */
final class ShelfFileUtils {
    static final int RENAME_OK = 0;
    static final int RENAME_FAILED = -1;

    private ShelfFileUtils() {
    }

    /** Books and folders each in the shelf's sort order. */
    static void sortFiles(String folder, ArrayList<File> files, ArrayList<File> folders) {
        FileComparator comparator = new FileComparator(SettingContent.getInstance().getShelfSort());
        Collections.sort(files, comparator);
        Collections.sort(folders, comparator);
    }

    /** The folders go in front of the books. */
    static void mergeFolders(ArrayList<File> folders, ArrayList<File> files) {
        files.addAll(0, folders);
    }

    static void setBookName(String path, TextView view, int style) {
        view.setText(new File(path).isDirectory() ? new File(path).getName() : BookFileHelper.getTitle(path));
        view.setTypeface(null, style);
    }

    static String getDeleteMessage(File file, Context context) {
        return context.getString(R.string.delete_message, file.getName());
    }

    /** Deletes the book at index with its cover and history, and takes it off the list and the shelf's books. */
    static void deleteFile(ArrayList<File> list, int index, BookDatabase books, FavoriteManager favorites,
            FavoriteDao history) {
        if (index < 0 || index >= list.size()) {
            return;
        }
        File file = list.get(index);
        if (!file.delete() && file.exists()) {
            return;
        }
        new File(BookFileNames.getCoverPath(file.getAbsolutePath())).delete();
        list.remove(index);
        SyncManager.addPending();
        if (books != null) {
            books.open();
            try {
                books.removeBook(file.getAbsolutePath());
            } finally {
                books.close();
            }
        }
        history.open();
        try {
            history.deleteHistory(file.getAbsolutePath());
        } finally {
            history.close();
        }
        favorites.flush();
    }

    /** Adds the books below dir (at any depth) that the filter shows and whose names hold text (lower case). */
    static void findBooks(FilterConfig filter, File dir, String text, List<File> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                findBooks(filter, f, text, found);
            } else if (f.getName().toLowerCase(Locale.getDefault()).contains(text)
                    && filter.classify(f) == FileDisplayType.NeedDisplay) {
                found.add(f);
            }
        }
    }

    /** Deletes a folder with all it holds, and the books' covers. */
    static boolean deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        new File(BookFileNames.getCoverPath(f.getAbsolutePath())).delete();
        return f.delete() || !f.exists();
    }

    /** Renames the file (its cover with it); the reading history and shelf records among the listeners follow the new path. */
    static int renameFile(File file, String newPath, List<Object> listeners) {
        if (!file.renameTo(new File(newPath))) {
            return RENAME_FAILED;
        }
        new File(BookFileNames.getCoverPath(file.getAbsolutePath())).renameTo(new File(BookFileNames.getCoverPath(newPath)));
        for (Object listener : listeners) {
            if (listener instanceof FavoriteDao) {
                FavoriteDao history = (FavoriteDao) listener;
                history.open();
                try {
                    history.renameHistory(file.getAbsolutePath(), newPath);
                } finally {
                    history.close();
                }
            } else if (listener instanceof LocalDataStore) {
                ((LocalDataStore) listener).rename(file.getAbsolutePath(), newPath);
            }
        }
        return RENAME_OK;
    }
}
