/*
 * Loads the search filters again when the list is pulled down.
 */
package com.baidu.shucheng91.zone;

import com.baidu.shucheng91.common.view.RefreshListListener;

/** Pull to refresh loads the filters again. */
class SearchFilterRefreshListener implements RefreshListListener {
    private final SearchFilterActivity activity;

    SearchFilterRefreshListener(SearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // 1, unlike the retry's 0; SearchFilterDataCallback treats any non-zero type as a refresh.
        activity.requestFilters(1);
    }

    @Override
    public void onScrollChanged(int offset) {
    }
}
