package com.baidu.shucheng91.bookread.book;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * An online book's "info" file beside its downloaded pages: "bookName" and "chaptersUrl" (the
 * catalog; a relative path is taken from the info file's folder).
 */
public class Book {
    private String bookName;
    private String chaptersUrl;

    public static Book load(File info) {
        Book book = new Book();
        Properties properties = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(info), "UTF-8")) {
            properties.load(in);
        } catch (IOException e) {
            return book;
        }
        book.bookName = properties.getProperty("bookName");
        book.chaptersUrl = properties.getProperty("chaptersUrl");
        if (book.chaptersUrl != null && !book.chaptersUrl.contains("://") && !new File(book.chaptersUrl).isAbsolute()) {
            book.chaptersUrl = new File(info.getParentFile(), book.chaptersUrl).getAbsolutePath();
        }
        return book;
    }

    public String getBookName() {
        return bookName;
    }

    public String getChaptersUrl() {
        return chaptersUrl;
    }
}
