/*
 * Accepts only files whose name ends with the suffix plus ".xml": suffix "abc" accepts "xabc.xml"
 * but not "abc.txt".
 */
package com.baidu.shucheng91.bookread.text;

import java.io.File;
import java.io.FileFilter;

class CatalogFileFilter implements FileFilter {

    final PopupMenuCallback owner;

    final String suffix;

    CatalogFileFilter(PopupMenuCallback owner, String suffix) {
        this.owner = owner;
        this.suffix = suffix;
    }

    @Override
    public boolean accept(File pathname) {
        return pathname.getName().endsWith(suffix + ".xml");
    }
}
