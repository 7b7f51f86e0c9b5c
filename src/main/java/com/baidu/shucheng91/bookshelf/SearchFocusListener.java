package com.baidu.shucheng91.bookshelf;

import android.view.View;


/** The search button shows while the field has focus, the sort buttons once it loses it. */
class SearchFocusListener implements View.OnFocusChangeListener {
    private final BookShelfActivity activity;
    private final View panel;

    SearchFocusListener(BookShelfActivity activity, View panel) {
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            BookShelfActivity.showSearchButton(activity, panel);
        } else {
            BookShelfActivity.updateEditButtons(activity, panel, true);
        }
    }
}
