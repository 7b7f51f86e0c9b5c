package com.baidu.shucheng91.zone.account;

import com.baidu.shucheng91.common.view.MyLinearLayout;

/** When the keyboard opens (the form gets lower) the form scrolls down to the code field. */
class ResizeListener implements MyLinearLayout.OnResizeListener {
    private final CheckPhoneNumberActivity activity;

    ResizeListener(CheckPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        if (h < oldh && !activity.panelScrolled) {
            activity.scrollPanelToBottom();
        }
    }
}
