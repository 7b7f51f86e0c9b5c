package com.baidu.shucheng91.bookshelf;

import java.io.FileFilter;
import java.io.File;


/** Inside a shelf folder: what the shelf's filter shows. */
class ShelfFolderFilter implements FileFilter {
    private final BookShelfActivity activity;

    ShelfFolderFilter(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File file) {
        return activity.mFileFilter.classify(file) == FileDisplayType.NeedDisplay;
    }
}
