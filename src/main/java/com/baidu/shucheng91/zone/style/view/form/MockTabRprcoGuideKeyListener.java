/*
 * Closes the guide popup on Back or Menu and returns true so the key goes no further; every other
 * key returns false and passes on.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

/** Back (or menu) on the reward-comment guide closes it and is used up. */
class MockTabRprcoGuideKeyListener implements View.OnKeyListener {
    private final MockTabRprcoFormView formView;
    private final PopupWindow window;

    MockTabRprcoGuideKeyListener(MockTabRprcoFormView formView, PopupWindow window) {
        this.formView = formView;
        this.window = window;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The key action is not checked, so both the down and the up event of these keys dismiss
        // the window and are consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            window.dismiss();
            return true;
        }
        return false;
    }
}
