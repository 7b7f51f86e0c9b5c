package com.baidu.shucheng91.zone.style.view.form;

import com.baidu.shucheng91.common.view.SingleTouchListener;

/** A tap on a banner page sends that page's item as the form's action. */
class PagerSingleTouchListener implements SingleTouchListener {
    final StyleWinAdFormView view;

    PagerSingleTouchListener(StyleWinAdFormView view) {
        this.view = view;
    }

    @Override
    public void onSingleTouch(int position) {
        if (view.adapter != null) {
            view.performFormClick(view.pager, view.adapter.getItem(position));
        }
    }
}
