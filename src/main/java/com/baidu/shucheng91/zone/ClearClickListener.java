/*
 * Clears the search activity's input box by setting its text to an empty string, which also fires
 * the box's text watchers.
 */
package com.baidu.shucheng91.zone;

import android.view.View;

/** Empties the search box. */
class ClearClickListener implements View.OnClickListener {
    private final SearchActivity activity;

    ClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputEdit.setText("");
    }
}
