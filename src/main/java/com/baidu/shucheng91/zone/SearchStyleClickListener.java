package com.baidu.shucheng91.zone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.netprotocol.NdDataConst.FormStyle;
import com.baidu.shucheng91.zone.ndaction.NdAction2;
import com.baidu.shucheng91.zone.style.view.OnStyleClickListener;

/**
 * A tapped form's link goes to its action; the results' filter link ("ndaction:searchfilter(address)")
 * opens the filters at that address, with the ones chosen last, for SearchActivity's result.
 */
class SearchStyleClickListener implements OnStyleClickListener {
    private final SearchActivity activity;

    SearchStyleClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStyleClicked(FormStyle style, String url, View view, Bundle styleProperties) {
        NdAction2 action = NdAction2.parse(url);
        if (action != null && "searchfilter".equals(action.getName())) {
            Intent intent = new Intent(activity, SearchFilterActivity.class);
            intent.putExtra("url", action.getUrl());
            intent.putExtra("args_filter", activity.contentLayout.getSerializable("args_filter"));
            activity.startActivityForResult(intent, 151486);
        } else {
            SearchActivity.handleAction(activity, url);
        }
    }
}
