package com.baidu.shucheng91.bookread.pdf.view;

import com.baidu.shucheng91.common.ScreenCallback;

/**
 * When the bars are hidden from outside (full screen again), the controls go with them.
 */
class ScreenCallbackImpl implements ScreenCallback {

    final PdfViewActivity activity;

    ScreenCallbackImpl(PdfViewActivity activity) {
        this.activity = activity;
    }

    public void onVisibilityChanged(boolean shown) {
        if (!shown && activity.controlsShown) {
            activity.hideControls();
        }
    }
}
