package com.baidu.shucheng91.zone.style.view.form;

import com.baidu.shucheng91.common.view.OnPagerChangedListener;
import com.baidu.shucheng91.zone.style.view.StyleView;

/** Shows the new page's title and keeps the page in the row's state, so a new bind opens at it. */
class PagerChangeListener2 implements OnPagerChangedListener {
    final StyleWinAdFormView view;

    PagerChangeListener2(StyleWinAdFormView view) {
        this.view = view;
    }

    @Override
    public void onPageChanged(int position) {
        if (view.pager != null && view.titles != null && position >= 0 && position < view.titles.length) {
            view.pager.setTitle(view.titles[position]);
        }
        StyleView styleView = view.getStyleView();
        if (styleView != null) {
            styleView.putIntState("item_page", position);
        }
    }
}
