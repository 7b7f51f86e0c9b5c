/*
 * Stores the tapped cell's file and list index on the shelf screen for the later delete step, then
 * shows dialog 0.
 */
package com.baidu.shucheng91.bookshelf;

import android.view.View;


/** A cell's delete button asks before deleting its book. */
class DeleteButtonClickListener implements View.OnClickListener {
    private final BookShelfActivity activity;

    DeleteButtonClickListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof ItemTag) {
            ItemTag tag = (ItemTag) v.getTag();
            activity.mPendingDeleteItem = tag.getFile();
            activity.mDeleteIndex = tag.getIndex();
            // Removing the dialog first makes showDialog build it again rather than reuse a cached
            // one.
            activity.removeDialog(0);
            activity.showDialog(0);
        }
    }
}
