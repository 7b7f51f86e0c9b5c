/*
 * Dismisses the given guide popup when the view it is attached to is clicked; the tapped view
 * itself is not inspected.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;
import android.widget.PopupWindow;

/** A tap anywhere on the reward-comment guide closes it. */
class MockTabRprcoGuideClickListener implements View.OnClickListener {
    private final MockTabRprcoFormView formView;
    private final PopupWindow window;

    MockTabRprcoGuideClickListener(MockTabRprcoFormView formView, PopupWindow window) {
        this.formView = formView;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
