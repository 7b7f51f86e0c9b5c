package com.baidu.shucheng91.browser.sort;

import java.io.File;
import java.util.Comparator;

/**
 * Folders before files, each group by name, ignoring case.
 */
public class FileComparator implements Comparator<File> {

    @Override
    public int compare(File a, File b) {
        boolean dirA = a.isDirectory();
        if (dirA != b.isDirectory()) {
            return dirA ? -1 : 1;
        }
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
