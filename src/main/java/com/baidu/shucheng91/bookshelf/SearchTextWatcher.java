package com.baidu.shucheng91.bookshelf;

import android.text.Editable;
import android.text.TextWatcher;


/** Keeps the typed search text. */
class SearchTextWatcher implements TextWatcher {
    private final BookShelfActivity activity;

    SearchTextWatcher(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mSearchText = s.toString();
    }
}
