package com.baidu.shucheng91.zone;

import android.view.View;

/** Focusing the box shows the history rows for what it holds. */
class InputFocusChangeListener implements View.OnFocusChangeListener {
    private final SearchActivity activity;

    InputFocusChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            SearchActivity.onInputChanged(activity, activity.inputEdit.getText());
        }
    }
}
