/*
 * Orders files for sorting listings: the folder-before-file check runs first for every sort type,
 * then the chosen key, and a case-insensitive name comparison breaks ties.
 */
package com.baidu.shucheng91.browser.sort;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

/**
 * Folders before files; each group by name (ignoring case), newest first, smallest first, or by
 * type (the extension) and then name.
 */
public class FileComparator implements Comparator<File> {

    public static final int SORT_NAME = 0;

    public static final int SORT_TIME = 1;

    public static final int SORT_SIZE = 2;

    public static final int SORT_TYPE = 3;

    private final int sortType;

    public FileComparator() {
        this(SORT_NAME);
    }

    public FileComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(File a, File b) {
        boolean dirA = a.isDirectory();
        if (dirA != b.isDirectory()) {
            // Example: comparing a folder with a file gives -1, so folders come first whatever the
            // sortType.
            return dirA ? -1 : 1;
        }
        // An unknown sortType leaves order at 0, which gives plain name order.
        int order = 0;
        if (sortType == SORT_TIME) {
            order = Long.compare(b.lastModified(), a.lastModified());
        } else if (sortType == SORT_SIZE && !dirA) {
            order = Long.compare(a.length(), b.length());
        } else if (sortType == SORT_TYPE) {
            order = extension(a).compareTo(extension(b));
        }
        return order != 0 ? order : a.getName().compareToIgnoreCase(b.getName());
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // "a.TXT" gives "txt"; "README" or a name ending in a dot gives "", which sorts before any
        // real extension.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }
}
