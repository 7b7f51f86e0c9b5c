package com.baidu.shucheng91.zone;

import android.view.View;

/** The search button while there is text: searches for the typed keyword and shows the results. */
class SearchClickListener implements View.OnClickListener {
    private final SearchActivity activity;

    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchActivity.search(activity, SearchActivity.getKeyword(activity));
        activity.showContent();
    }
}
