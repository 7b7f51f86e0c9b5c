/*
 * Accepts a file only when a classifier built from three resource string arrays rates it
 * NeedDisplay.
 */
package com.baidu.shucheng91.bookshelf;

import android.content.Context;

import com.baidu.shucheng91.R;

import java.io.File;
import java.io.FileFilter;

/** Inside a shelf sub folder: the folders and the shelf's book types. */
public class ShelfFileFilter implements FileFilter {
    private final BookFileClassifier classifier;

    public ShelfFileFilter(Context context) {
        // The arrays are read once here, when the filter is made, and not again for each file
        // checked.
        classifier = new BookFileClassifier(context.getResources().getStringArray(R.array.book_extension),
                context.getResources().getStringArray(R.array.book_shelf_extension),
                context.getResources().getStringArray(R.array.book_shelf_except_name));
    }

    @Override
    public boolean accept(File file) {
        return classifier.classify(file) == FileDisplayType.NeedDisplay;
    }
}
