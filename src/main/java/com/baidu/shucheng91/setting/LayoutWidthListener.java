/*
 * Sets the three option group holders to the root view's inner width once, after the first layout
 * pass.
 */
package com.baidu.shucheng91.setting;

import com.baidu.shucheng91.R;
import android.view.View;
import android.view.ViewTreeObserver;

class LayoutWidthListener implements ViewTreeObserver.OnGlobalLayoutListener  {
    final SettingReadUIActivity activity;
    final View view;
    LayoutWidthListener(SettingReadUIActivity owner, View view) {
        this.activity = owner;
        this.view = view;
    }
    @SuppressWarnings("deprecation")
	@Override
    public void onGlobalLayout() {
        if (view == null)
            return;
        // Removed first, so later layout passes, including the one the width change triggers, do
        // not run it again.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Inner width: a 1080 px view with 24 px padding on each side gives 1032.
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        activity.setViewWidth(view.findViewById(R.id.option_group_01_holder), width);
        activity.setViewWidth(view.findViewById(R.id.option_group_02_holder), width);
        activity.setViewWidth(view.findViewById(R.id.option_group_03_holder), width);
    }
}
