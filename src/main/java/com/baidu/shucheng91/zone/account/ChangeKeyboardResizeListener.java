/*
 * Reacts to the form shrinking while the input-panel flag is off: it measures the visible window
 * area and asks the activity to scroll.
 */
package com.baidu.shucheng91.zone.account;

import android.graphics.Rect;

import com.baidu.shucheng91.common.view.MyLinearLayout;

/** When the keyboard opens, the form scrolls the sign-in button above it. */
class ChangeKeyboardResizeListener implements MyLinearLayout.OnResizeListener {
    private final ChangeAccountActivity activity;

    ChangeKeyboardResizeListener(ChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        if (h < oldh && !activity.inputPanelShown) {
            Rect visible = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
            // The target is the visible bottom minus the button height, where the button's top
            // should sit.
            activity.scrollAboveKeyboard(visible.bottom - activity.loginButton.getHeight());
        }
    }
}
