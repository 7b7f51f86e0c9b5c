package com.baidu.shucheng91.zone.account;

import com.baidu.shucheng91.common.view.MyLinearLayout;

/** When the keyboard opens (the form gets lower) the form scrolls down to the fields. */
class KeyboardResizeListener implements MyLinearLayout.OnResizeListener {
    private final Account91LoginActivity activity;

    KeyboardResizeListener(Account91LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        if (h < oldh && !activity.inputPanelShown) {
            activity.scrollToInput();
        }
    }
}
