package com.baidu.shucheng91.zone.style.view.form;

import com.baidu.shucheng91.zone.ndaction.ActionCallback;
import com.baidu.shucheng91.zone.ndaction.ActionEntity;

/** The collect request has ended, so another tap may send one again. */
class CollectCallback implements ActionCallback {
    final StyleDetailWebFormView view;

    CollectCallback(StyleDetailWebFormView view) {
        this.view = view;
    }

    @Override
    public boolean onAction(int frameCount, ActionEntity action) {
        view.requesting = false;
        return true;
    }
}
