package com.nd.android.pandareaderlib.parser;

import com.baidu.shucheng91.bookread.book.TextReader;

import java.io.File;
import java.io.IOException;

/**
 * Finds text in a book file, going forward from a position. Positions are offsets into the
 * book's decoded text, the same the reader pages by.
 */
public class FileLocator {
    private final String path;
    private long position;
    private String text;

    public FileLocator(String path, long position) {
        this.path = path;
        this.position = position;
    }

    /** Reads the book's text. */
    public void prepare() throws IOException {
        text = TextReader.open(new File(path)).getText();
    }

    /** Moves to offset; reload reads the file again (it may have changed). */
    public void seek(long offset, boolean reload) throws IOException {
        if (reload || text == null) {
            prepare();
        }
        position = offset;
    }

    public long getPosition() {
        return position;
    }

    /** Offset of the next match of key from the position on, or -1; the position moves past it. */
    public long find(String key) {
        if (text == null || key == null || key.length() == 0) {
            return -1;
        }
        int at = text.indexOf(key, (int) Math.max(0, Math.min(position, text.length())));
        if (at >= 0) {
            position = at + key.length();
        }
        return at;
    }
}
