package com.baidu.shucheng91.zone.style.view.form;

import android.view.MotionEvent;
import android.view.View;

/** A finger on a comment's panel shows the whole comment row pressed until it lifts. */
class PanelTouchListener implements View.OnTouchListener {
    private final StyleCommentFormView formView;
    private final View itemView;

    PanelTouchListener(StyleCommentFormView formView, View itemView) {
        this.formView = formView;
        this.itemView = itemView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        itemView.setPressed(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE && itemView.isPressed());
        return false;
    }
}
