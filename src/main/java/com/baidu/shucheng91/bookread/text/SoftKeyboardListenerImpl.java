/*
 * Shows a toast with the given text, positioned relative to a view, whenever the soft keyboard
 * height changes.
 */
package com.baidu.shucheng91.bookread.text;

import android.view.View;

import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.common.KeyboardHeightListener;

class SoftKeyboardListenerImpl implements KeyboardHeightListener {
    final NoteShareActivity activity;
    final String tag;

    SoftKeyboardListenerImpl(NoteShareActivity activity2, String str) {
        activity = activity2;
        tag = str;
    }

    @Override
    public void onKeyboardHeightChanged(int kbHeigth) {
        View view = activity.findViewById(2131362072);
        if (view != null) {
            int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            // If the view's bottom sits exactly at the keyboard's top, the simpler placement is
            // used; otherwise a y offset is computed. For example, a screen of 1920, a keyboard of
            // 800, a view top of 900 and a view height of 100 give 900 - 100 - 1120 / 2 = 240.
            if (view.getBottom() == screenHeight - kbHeigth) {
                ToastUtil.showStringAt(tag, 16, 0);
            } else {
                ToastUtil.showWithParams(tag, 16, 0, (view.getTop() - view.getHeight()) - ((screenHeight - kbHeigth) / 2), 0.0f, 0.0f, 0);
            }
        }
    }
}
