package com.baidu.shucheng91.bookshelf;

import android.view.View;


/** A tap on a page's search field starts typing a search. */
class TopClickListener implements View.OnClickListener {
    private final BookShelfActivity activity;

    TopClickListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mSearchActive = true;
        v.requestFocus();
    }
}
