/*
 * Shows the result of a filter load on SearchFilterActivity: with data it stores the filters,
 * binds them to the adapter, makes sure the footer is there and shows the toolbar; with no data or
 * an error it shows the load error. The type fixed at construction tells showLoadError whether
 * this was the first load (0) or a refresh.
 */
package com.baidu.shucheng91.zone;

import android.view.View;

import com.baidu.netprotocol.NdSearchFilterData;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;

/** Shows the loaded filters; type 0 is the first load, any other a refresh. */
class SearchFilterDataCallback implements PullListener<NdSearchFilterData> {
    private final SearchFilterActivity activity;
    private final int type;

    SearchFilterDataCallback(SearchFilterActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    final void handleData(NdSearchFilterData data) {
        // State views are hidden first in both outcomes, so an earlier loading or error view does
        // not stay on screen.
        SearchFilterActivity.hideStateViews(activity);
        // Null data, a null list or an empty list all count as a failure, just as onError does.
        if (data == null || data.searchFilters == null || data.searchFilters.isEmpty()) {
            SearchFilterActivity.showLoadError(activity, type == 0);
            return;
        }
        activity.filterData = data;
        activity.filters = data.searchFilters;
        activity.adapter.setData(data.searchFilters);
        // The footer is only added when it is missing, so repeated refreshes never stack more than
        // one.
        if (!activity.listLayout.isFooterView(activity.footerView)) {
            activity.listLayout.removeFooter();
            activity.listLayout.addFooterView(activity.footerView);
        }
        activity.listLayout.setAdapter(activity.adapter);
        // The toolbar shows only once filters are bound.
        activity.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPulled(int id, NdSearchFilterData data, PullRequest request) {
        handleData(data);
    }

    @Override
    public void onError(int id, int what, PullRequest request) {
        SearchFilterActivity.hideStateViews(activity);
        SearchFilterActivity.showLoadError(activity, type == 0);
    }
}
