package com.baidu.shucheng91.zone.account;

import com.baidu.shucheng91.common.view.MyLinearLayout;

/** When the keyboard opens (the form gets lower) the form scrolls down to the fields. */
class CancelClickListener implements MyLinearLayout.OnResizeListener {
    private final EditAccountActivity activity;

    CancelClickListener(EditAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        if (h < oldh && !activity.panelScrolled) {
            activity.scrollPanelToBottom();
        }
    }
}
