/*
 * Opens search from the store's title bar through BookStoreActivity.openSearch.
 */
package com.baidu.shucheng91.zone;

import android.view.View;

/** The title bar's search button. */
class StoreSearchClickListener implements View.OnClickListener {

    private final BookStoreActivity activity;

    StoreSearchClickListener(BookStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BookStoreActivity.openSearch(activity);
    }
}
