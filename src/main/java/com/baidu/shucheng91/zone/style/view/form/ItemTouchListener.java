package com.baidu.shucheng91.zone.style.view.form;

import android.view.MotionEvent;
import android.view.View;

/** The strip stands still while a finger is on it and goes on after it is lifted. */
class ItemTouchListener implements View.OnTouchListener {
    final StyleLinearScrollingFormView view;

    ItemTouchListener(StyleLinearScrollingFormView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                view.scrollHandler.removeMessages(100);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.refreshData(null, null);
                break;
        }
        return false;
    }
}
