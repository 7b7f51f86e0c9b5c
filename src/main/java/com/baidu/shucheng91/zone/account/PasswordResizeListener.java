package com.baidu.shucheng91.zone.account;

import com.baidu.shucheng91.common.view.MyLinearLayout;

/** When the keyboard opens (the form gets lower) the form scrolls up to the fields. */
class PasswordResizeListener implements MyLinearLayout.OnResizeListener {
    private final EditPasswordActivity activity;

    PasswordResizeListener(EditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        if (h < oldh && !activity.focusRequested) {
            activity.scrollToInput();
        }
    }
}
