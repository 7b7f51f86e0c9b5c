package com.baidu.shucheng91.zone;

import android.view.View;

/** The title bar's shelf button: leaves the store for the shelf it was opened from. */
class ShelfClickListener implements View.OnClickListener {

    private final BookStoreActivity activity;

    ShelfClickListener(BookStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
