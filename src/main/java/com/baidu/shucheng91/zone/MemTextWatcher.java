/*
 * Keeps the last text seen and calls SearchActivity.onInputChanged only when the box's current
 * text differs from it, so repeated afterTextChanged calls with the same text are dropped. last
 * starts empty, so clearing an already empty box is ignored.
 */
package com.baidu.shucheng91.zone;

import android.text.Editable;
import android.widget.EditText;

import com.baidu.shucheng91.common.view.AfterTextWatcher;

/** Lite mode's watcher: refreshes the rows only when the box's text really changed. */
class MemTextWatcher extends AfterTextWatcher {
    private final SearchActivity activity;
    private final EditText edit;
    private String last = "";

    MemTextWatcher(SearchActivity activity, EditText edit) {
        this.activity = activity;
        this.edit = edit;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = edit.getText().toString();
        if (!text.equals(last)) {
            last = text;
            SearchActivity.onInputChanged(activity, s);
        }
    }
}
