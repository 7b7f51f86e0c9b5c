package com.baidu.shucheng91.bookread.book;

import java.io.File;
import java.io.IOException;

/** A book file on disk; createReader decodes its text. */
public class BookDocument {
    private final File file;

    public BookDocument(File file) {
        this.file = file;
    }

    /** Download address of an online book; a local text file has none. */
    public String getUrl() {
        return null;
    }

    public TextReader createReader() throws IOException {
        return TextReader.open(file);
    }
}
