/*
 * Copies the field's full, untrimmed text into mSearchText after every edit; a search click later
 * stores a trimmed copy.
 */
package com.baidu.shucheng91.bookshelf;

import android.text.Editable;

import com.baidu.shucheng91.common.view.AfterTextWatcher;


/** Keeps the typed search text. */
class SearchTextWatcher extends AfterTextWatcher {
    private final BookShelfActivity activity;

    SearchTextWatcher(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mSearchText = s.toString();
    }
}
