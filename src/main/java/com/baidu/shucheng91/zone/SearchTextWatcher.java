package com.baidu.shucheng91.zone;

import android.text.Editable;
import android.text.TextWatcher;

/** Each edit of the box refreshes the rows under it. */
class SearchTextWatcher implements TextWatcher {
    private final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity, byte unused) {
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
        SearchActivity.onInputChanged(activity, s);
    }
}
