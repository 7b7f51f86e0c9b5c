/*
 * Manages a sentinel File appended to shelf lists as the add-books cell, added only on the root
 * shelf outside search mode.
 */
package com.baidu.shucheng91.bookshelf;

import java.io.File;
import java.util.List;


/** The "add books" cell that ends the root shelf (not while searching or editing). */
class ShelfAddBookHelper {
    /**
     * isPlaceholder tests identity, so only this instance counts there, while contains and remove
     * match any File with the same path.
     */
    static final File PLACEHOLDER = new File("/.add_book");
    final BookShelfActivity activity;

    ShelfAddBookHelper(BookShelfActivity activity) {
        this.activity = activity;
    }

    void addPlaceholder(List<File> files, boolean isRoot, boolean searchMode) {
        // The contains check keeps repeated calls from adding a second cell.
        if (files != null && isRoot && !searchMode && !files.contains(PLACEHOLDER)) {
            files.add(PLACEHOLDER);
        }
    }

    void removePlaceholder(List<File> files, boolean isRoot, boolean searchMode) {
        if (files != null) {
            files.remove(PLACEHOLDER);
        }
    }

    boolean isPlaceholder(List<File> files, int index) {
        return files != null && index >= 0 && index < files.size() && files.get(index) == PLACEHOLDER;
    }
}
