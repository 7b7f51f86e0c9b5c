package com.baidu.shucheng91.zone.style.view.form;

import android.view.MotionEvent;
import android.view.View;

/** A comment's panel leaves each touch to the child under it (avatar, cover, expand); the rest reach the panel. */
class PanelInterceptTouchListener implements View.OnTouchListener {
    private final StyleCommentFormView formView;

    PanelInterceptTouchListener(StyleCommentFormView formView) {
        this.formView = formView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
