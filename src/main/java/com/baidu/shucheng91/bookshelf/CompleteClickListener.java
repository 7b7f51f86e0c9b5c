package com.baidu.shucheng91.bookshelf;

import android.view.View;


/** The title bar's right button: leaves edit mode, or enters it. */
class CompleteClickListener implements View.OnClickListener {
    private final BookShelfActivity activity;

    CompleteClickListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mEditMode) {
            activity.exitEditMode();
        } else {
            activity.enterEditMode();
        }
    }
}
