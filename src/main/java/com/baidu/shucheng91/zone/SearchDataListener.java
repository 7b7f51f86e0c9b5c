/*
 * Puts the first suggestion form for a keyword into the header view above the search list; errors
 * change nothing.
 */
package com.baidu.shucheng91.zone;

import com.baidu.netprotocol.NdStyleFormData;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;

/** The suggestions for a keyword: the first form goes into the header above the history rows. */
class SearchDataListener implements PullListener<NdStyleFormData> {
    private final SearchActivity activity;

    SearchDataListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPulled(int id, NdStyleFormData data, PullRequest request) {
        // A missing form view or adapter, or data with no forms, leaves the list as it was, so
        // earlier suggestions stay.
        if (activity.formView == null || activity.listAdapter == null || data == null || data.formList == null
                || data.formList.isEmpty()) {
            return;
        }
        // Only the first form is shown; any later ones are ignored.
        activity.formView.bindForm(data.formList.get(0), null);
        // Removing before adding keeps a single copy of the header when suggestions come in for
        // several keywords in a row.
        activity.listAdapter.removeHeaderView(activity.formView);
        activity.listAdapter.addHeaderView(activity.formView);
    }

    @Override
    public void onError(int id, int what, PullRequest request) {
    }
}
