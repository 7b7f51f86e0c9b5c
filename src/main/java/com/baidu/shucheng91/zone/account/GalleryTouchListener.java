package com.baidu.shucheng91.zone.account;

import android.text.Editable;

import com.baidu.shucheng91.common.view.AfterTextWatcher;

/** Saving is enabled once the name or the password differs from what the page started with. */
class GalleryTouchListener extends AfterTextWatcher {
    private final EditAccountActivity activity;

    GalleryTouchListener(EditAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.completeButton.setEnabled(activity.isInfoChanged());
    }
}
