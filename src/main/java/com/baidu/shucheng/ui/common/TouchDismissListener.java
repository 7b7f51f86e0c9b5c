package com.baidu.shucheng.ui.common;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the dialog's dim area, outside its content, closes the dialog. */
class TouchDismissListener implements View.OnTouchListener {
    final WebLoadingDialog dialog;

    TouchDismissListener(WebLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialog.dismiss();
        }
        return true;
    }
}
