/*
 * Decides which files a favorites scan shows. Each file goes to a BookFileClassifier built from
 * three string-array resources, and a file is accepted only when it is classified as NeedDisplay.
 */
package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.bookshelf.BookFileClassifier;
import com.baidu.shucheng91.bookshelf.FileDisplayType;

import java.io.File;
import java.io.FileFilter;

class BookFileFilter implements FileFilter {
    final FavoriteScanTask scanTask;
    private BookFileClassifier filter;

    BookFileFilter(FavoriteScanTask task) {
        scanTask = task;
        // The classifier is built once, in the constructor, from the application context, so every
        // accept call reuses the same three arrays.
        filter = new BookFileClassifier(ApplicationInit.appContext.getResources().getStringArray(2131099648),
                ApplicationInit.appContext.getResources().getStringArray(2131099649),
                ApplicationInit.appContext.getResources().getStringArray(2131099685));
    }

    @Override
    public boolean accept(File file) {
        return filter.classify(file) == FileDisplayType.NeedDisplay;
    }
}
