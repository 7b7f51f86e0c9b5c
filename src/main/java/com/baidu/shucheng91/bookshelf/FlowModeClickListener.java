/*
 * Leaves list mode and search results, hides the list panel and shows the pager again. It then
 * reloads to the first page and refreshes the up button, title and indicator.
 */
package com.baidu.shucheng91.bookshelf;

import android.view.View;


/** Back from the list to the grid of covers. */
class FlowModeClickListener implements View.OnClickListener {
    private final BookShelfActivity activity;

    FlowModeClickListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BookShelfActivity.clearListMode(activity);
        activity.mInSearchResult = false;
        activity.mListPanel.setVisibility(View.GONE);
        activity.mViewPager.setVisibility(View.VISIBLE);
        activity.updateUplevelButton();
        activity.reloadAndShowFirstPage();
        activity.updateTitle();
        activity.updateIndicatorVisibility();
    }
}
