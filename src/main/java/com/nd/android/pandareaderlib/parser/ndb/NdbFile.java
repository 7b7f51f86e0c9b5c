package com.nd.android.pandareaderlib.parser.ndb;

import com.baidu.shucheng91.bookshelf.BookFileHelper;

import java.io.File;
import java.util.Locale;

/**
 * An NDB book file on disk: valid when it is a non-empty regular file named *.ndb.
 */
public class NdbFile {

    private final File file;

    public NdbFile(String path) {
        this.file = new File(path);
    }

    public String getPath() {
        return file.getPath();
    }

    public long lastModified() {
        return file.lastModified();
    }

    /** The book's name: the file name without its extension. */
    public String getName() {
        return BookFileHelper.getTitle(file.getPath());
    }

    public boolean isValid() {
        return file.isFile() && file.length() > 0
                && file.getName().toLowerCase(Locale.US).endsWith(".ndb");
    }
}
