/*
 * Retry from the filter screen's error view: hides the error, shows loading and asks for the
 * filters again.
 */
package com.baidu.shucheng91.zone;

import com.baidu.shucheng91.common.view.DispatcherListener;

/** Retry from the error view: loads the filters again. */
class SearchFilterDispatcherListener implements DispatcherListener {
    private final SearchFilterActivity activity;

    SearchFilterDispatcherListener(SearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.dispatcher.hideError();
        activity.dispatcher.showLoading(true);
        // 0 marks this as a first load, so SearchFilterDataCallback reports a second failure as a
        // first-load error.
        activity.requestFilters(0);
    }
}
