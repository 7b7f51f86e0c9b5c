package com.nd.android.pandareaderlib.parser.ndb;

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
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public boolean isValid() {
        return file.isFile() && file.length() > 0
                && file.getName().toLowerCase(Locale.US).endsWith(".ndb");
    }
}
