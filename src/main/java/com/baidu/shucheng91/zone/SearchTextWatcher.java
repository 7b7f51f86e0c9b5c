package com.baidu.shucheng91.zone;

import android.text.Editable;

import com.baidu.shucheng91.common.view.AfterTextWatcher;

/** Each edit of the box refreshes the rows under it. */
class SearchTextWatcher extends AfterTextWatcher {
    private final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        SearchActivity.onInputChanged(activity, s);
    }
}
