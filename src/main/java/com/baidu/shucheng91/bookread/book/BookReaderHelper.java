package com.baidu.shucheng91.bookread.book;

import com.baidu.shucheng91.favorite.FavoriteDao;
import com.baidu.shucheng91.favorite.model.FavoriteBook;

import java.io.File;

/** Opens the document of a book path for the reader. */
public class BookReaderHelper {
    private final BookDocument document;

    public BookReaderHelper(String path) {
        document = openDocument(path);
    }

    public BookDocument getDocument() {
        return document;
    }

    /** null when the path names no readable file. */
    public static BookDocument openDocument(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.isFile() && file.canRead() ? new BookDocument(file) : null;
    }

    /** The read share ("35%") that the history keeps for the book, or null when never read. */
    public static String getProgress(String path, String key) {
        FavoriteDao dao = new FavoriteDao();
        try {
            dao.open();
            FavoriteBook book = dao.findHistory(path);
            return book == null ? null : book.getPercent() + "%";
        } catch (RuntimeException e) {
            return null;
        } finally {
            dao.close();
        }
    }
}
