/*
 * When the trimmed query is not empty, hides the keyboard and marks the activity as showing
 * results. It then has the list adapter fill the list view with matches under the remembered
 * folder, and updates the up button and title.
 */
package com.baidu.shucheng91.bookshelf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.baidu.shucheng.R;


/** Lists the books under the list's folder whose name holds the text; back returns to the folder. */
class SearchButtonClickListener implements View.OnClickListener {
    private final BookShelfActivity activity;
    private final EditText field;

    SearchButtonClickListener(BookShelfActivity activity, EditText field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        String text = field.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        BookShelfActivity.hideSoftInput(activity);
        activity.mSearchActive = false;
        // The folder is recorded only when leaving folder view, so a second search run from the
        // result list still searches that same folder.
        if (!activity.mInSearchResult) {
            activity.mPendingFile = activity.mListAdapter.getCurrentFolder();
        }
        activity.mInSearchResult = true;
        activity.mListAdapter.setSearchMode(true);
        activity.mListAdapter.showSearchResult((ListView) activity.mListPanel.findViewById(R.id.shelf_listview),
                activity.mPendingFile, text);
        activity.updateUplevelButton();
        activity.updateTitle();
    }
}
