/*
 * classify tests in a fixed order, and the first match wins: hidden and excepted names, then any
 * folder, then display extensions, then available extensions.
 */
package com.baidu.shucheng91.bookshelf;

import java.io.File;
import java.util.Locale;

/**
 * Sorts files by extension: shelf types are shown, other readable types are only readable,
 * hidden files, the excepted folder names and the rest are ignored.
 */
public class BookFileClassifier {
    private final String[] availableExts;
    private final String[] displayExts;
    private final String[] exceptNames;

    public BookFileClassifier(String[] availableExts, String[] displayExts, String[] exceptNames) {
        this.availableExts = availableExts;
        this.displayExts = displayExts;
        this.exceptNames = exceptNames;
    }

    public FileDisplayType classify(File file) {
        String name = file.getName();
        // This runs before the folder test, so a hidden or excepted folder is also NoNeed.
        if (name.startsWith(".") || matches(exceptNames, name, false)) {
            return FileDisplayType.NoNeed;
        }
        if (file.isDirectory()) {
            return FileDisplayType.NeedDisplay;
        }
        if (matches(displayExts, name, true)) {
            return FileDisplayType.NeedDisplay;
        }
        // A name on neither list, for example one with no extension, is NoNeed.
        return matches(availableExts, name, true) ? FileDisplayType.Readable : FileDisplayType.NoNeed;
    }

    private static boolean matches(String[] list, String name, boolean suffix) {
        // Only the name is lowercased, with the root locale. List entries are compared as given,
        // so they must be lowercase to match. With suffix true an entry such as ".txt" matches by
        // endsWith. With suffix false the whole name must equal the entry.
        String lower = name.toLowerCase(Locale.ROOT);
        for (String s : list) {
            if (suffix ? lower.endsWith(s) : lower.equals(s)) {
                return true;
            }
        }
        return false;
    }
}
