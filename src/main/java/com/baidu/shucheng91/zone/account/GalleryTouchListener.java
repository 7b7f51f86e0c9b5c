package com.baidu.shucheng91.zone.account;

import android.text.Editable;
import android.text.TextWatcher;

/** Saving is enabled once the name or the password differs from what the page started with. */
class GalleryTouchListener implements TextWatcher {
    private final EditAccountActivity activity;

    GalleryTouchListener(EditAccountActivity activity) {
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
        activity.completeButton.setEnabled(activity.isInfoChanged());
    }
}
