package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;

/** The "add to shelf" button: runs the book's collect action. */
class LayerCallback2 implements View.OnClickListener {
    final StyleDetailWebFormView view;
    final String collectAction;

    LayerCallback2(StyleDetailWebFormView view, String collectAction) {
        this.view = view;
        this.collectAction = collectAction;
    }

    @Override
    public void onClick(View v) {
        view.onCollectClick(collectAction);
    }
}
