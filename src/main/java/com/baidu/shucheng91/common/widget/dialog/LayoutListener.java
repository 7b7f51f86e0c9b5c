package com.baidu.shucheng91.common.widget.dialog;

import android.view.View;
import android.view.ViewTreeObserver;

/** Fits the dialog to the screen once its panel has been laid out. */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final AlertController controller;
    private final View panel;

    LayoutListener(AlertController controller, View panel) {
        this.controller = controller;
        this.panel = panel;
    }

    @Override
    public void onGlobalLayout() {
        if (controller.resizeView(panel, false)) {
            panel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
