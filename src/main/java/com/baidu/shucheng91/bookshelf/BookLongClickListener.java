package com.baidu.shucheng91.bookshelf;

import android.view.View;


/** A long press on a book puts the shelf in edit mode. */
class BookLongClickListener implements View.OnLongClickListener {
    private final BookShelfActivity activity;

    BookLongClickListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!activity.mEditMode && !activity.mSearchMode) {
            activity.enterEditMode();
        }
        return true;
    }
}
