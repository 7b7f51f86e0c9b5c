package com.baidu.shucheng91.zone.style.view.form;

import com.baidu.shucheng91.common.view.OnPagerChangedListener;
import com.baidu.shucheng91.zone.style.view.FormView;
import com.baidu.shucheng91.zone.style.view.StyleView;

/** Keeps a form's pager page in its row's state ("item_page"), so a new bind opens at it. */
class PagerChangeListener implements OnPagerChangedListener {
    final FormView view;

    PagerChangeListener(FormView view) {
        this.view = view;
    }

    @Override
    public void onPageChanged(int position) {
        StyleView styleView = view.getStyleView();
        if (styleView != null) {
            styleView.putIntState("item_page", position);
        }
    }
}
