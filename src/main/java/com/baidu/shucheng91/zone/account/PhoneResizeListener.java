package com.baidu.shucheng91.zone.account;

import com.baidu.shucheng91.common.view.MyLinearLayout;

/** When the keyboard opens (the form gets lower) the form scrolls up to the field. */
class PhoneResizeListener implements MyLinearLayout.OnResizeListener {
    private final InputPhoneNumberActivity activity;

    PhoneResizeListener(InputPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        if (h < oldh && !activity.focusRequested) {
            activity.scrollToInput();
        }
    }
}
