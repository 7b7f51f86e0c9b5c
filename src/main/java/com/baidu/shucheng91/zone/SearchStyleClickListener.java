package com.baidu.shucheng91.zone;

import android.os.Bundle;
import android.view.View;

import com.baidu.netprotocol.NdDataConst.FormStyle;
import com.baidu.shucheng91.zone.style.view.OnStyleClickListener;

/** A tapped form's link goes to its action. */
class SearchStyleClickListener implements OnStyleClickListener {
    private final SearchActivity activity;

    SearchStyleClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStyleClicked(FormStyle style, String url, View view, Bundle styleProperties) {
        SearchActivity.handleAction(activity, url);
    }
}
