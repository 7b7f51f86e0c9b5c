package com.baidu.shucheng91.bookread.history;

import com.baidu.shucheng91.bookread.ndb.entity.Magazine;
import com.baidu.shucheng91.common.UrlHelper;
import com.baidu.shucheng91.util.file.FileCopyHelper;

import java.io.File;

/** The book an online book file (.ndl) names: the file holds the book's link. */
public final class BookIdResolver {
    private BookIdResolver() {
    }

    /** The book of the file's link (its bookid parameter); an unreadable file or a link without one gives the id "". */
    public static Magazine parse(String path) {
        String link = FileCopyHelper.readString(new File(path));
        Magazine book = UrlHelper.parseBook(link == null ? null : link.trim());
        if (book.getBookId() == null) {
            book.setBookId("");
        }
        return book;
    }
}
