/*
 * Tapping the sort button opens the activity's managed dialog with id 3100, which the activity
 * itself builds.
 */
package com.baidu.shucheng91.bookshelf;

import android.view.View;


/** The sort button opens the sort dialog. */
class SortButtonClickListener implements View.OnClickListener {
    private final BookShelfActivity activity;

    SortButtonClickListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(3100);
    }
}
