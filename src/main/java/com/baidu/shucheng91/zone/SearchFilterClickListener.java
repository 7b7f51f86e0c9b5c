/*
 * Sends each tap on the filter screen to the matching action by view id: reset clears the choices,
 * confirm finishes with them, back closes the screen.
 */
package com.baidu.shucheng91.zone;

import android.view.View;

import com.baidu.shucheng.R;

/** The filter screen's back, reset and confirm buttons. */
class SearchFilterClickListener implements View.OnClickListener {
    private final SearchFilterActivity activity;

    SearchFilterClickListener(SearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Views with any other id are ignored.
        int id = v.getId();
        if (id == R.id.btn_reset) {
            SearchFilterActivity.resetSelections(activity);
        } else if (id == R.id.btn_confirm) {
            SearchFilterActivity.confirmAndFinish(activity);
        } else if (id == R.id.common_back) {
            activity.finish();
        }
    }
}
