package com.baidu.shucheng91.zone.style.view.form;

import android.view.ViewTreeObserver;

/** Once the icon is laid out, the sideways strip starts scrolling. */
class IconLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final StyleLinearScrollingFormView view;

    IconLayoutListener(StyleLinearScrollingFormView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        if (view.iconView != null) {
            view.iconView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        view.refreshData(null, null);
    }
}
