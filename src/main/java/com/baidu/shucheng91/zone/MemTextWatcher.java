package com.baidu.shucheng91.zone;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Lite mode's watcher: refreshes the rows only when the box's text really changed. */
class MemTextWatcher implements TextWatcher {
    private final SearchActivity activity;
    private final EditText edit;
    private String last = "";

    MemTextWatcher(SearchActivity activity, EditText edit) {
        this.activity = activity;
        this.edit = edit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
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
