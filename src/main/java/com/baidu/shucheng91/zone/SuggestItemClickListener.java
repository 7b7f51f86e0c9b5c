/*
 * Handles taps on the search screen's list according to the tapped row's SearchItem type.
 */
package com.baidu.shucheng91.zone;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.shucheng91.zone.search.SearchHistoryHelper;
import com.baidu.shucheng91.zone.search.SearchItem;

/** A history or suggestion row searches its text; the last row clears the history. */
class SuggestItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchActivity activity;

    SuggestItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows that give no SearchItem do nothing.
        if (!(item instanceof SearchItem)) {
            return;
        }
        SearchItem searchItem = (SearchItem) item;
        // Type 3 is the clear-history row; after clearing, onInputChanged runs with the current
        // text so the rows are refreshed without the history.
        if (searchItem.type == 3) {
            SearchHistoryHelper.clearHistory();
            SearchActivity.onInputChanged(activity, activity.inputEdit.getText());
        } else {
            // Any other type puts the row's text in the box and searches at once, as the search
            // key would.
            SearchActivity.applyKeyword(activity, searchItem.text);
            activity.performSearch();
        }
    }
}
