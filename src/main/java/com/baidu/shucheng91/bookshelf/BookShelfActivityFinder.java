/*
 * Filter for a walk of the activity stack that picks out a shelf screen other than the given one.
 */
package com.baidu.shucheng91.bookshelf;

import android.app.Activity;
import com.baidu.shucheng91.common.ActivityStack;


/** Finds another shelf screen still open. */
class BookShelfActivityFinder implements ActivityStack.Filter {
    private final BookShelfActivity activity;

    BookShelfActivityFinder(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(Activity other) {
        // Compares by identity, so a second shelf instance matches unless it is already finishing.
        return other instanceof BookShelfActivity && other != activity && !other.isFinishing();
    }
}
