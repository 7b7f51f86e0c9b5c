package com.baidu.shucheng91.zone;

import com.baidu.shucheng91.zone.style.StyleData;
import com.baidu.shucheng91.zone.style.view.StyleLayoutListener;

/** A page came in: the keyboard goes away so the page shows whole. */
class SearchStyleLayoutListener implements StyleLayoutListener {
    private final SearchActivity activity;

    SearchStyleLayoutListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStyleData(StyleData styleData) {
        com.baidu.shucheng91.util.DensityUtil.hideSoftInput(activity.inputEdit);
    }

    @Override
    public void onMoreFunChanged(boolean hasMore) {
    }
}
