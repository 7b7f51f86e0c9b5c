/*
 * Reads the query from the search field beside the current pager page and walks every folder below
 * the storage root for matching books. It stores the query and search mode on the activity,
 * refilters the shelf to the hits and jumps to the first page.
 */
package com.baidu.shucheng91.bookshelf;

import android.view.View;
import android.widget.EditText;
import com.baidu.shucheng.R;
import com.nd.android.pandareaderlib.util.storage.PathUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;


/** Searches the shelf folders for books whose name holds the page's search text, and shows them as the grid. */
class SearchClickListener implements View.OnClickListener {
    private final BookShelfActivity activity;

    SearchClickListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View table = activity.mShelfPagerAdapter.getCurrentPageView();
        // With no built page or no field the text is empty, and the length check turns the click
        // into a no-op.
        EditText field = table == null ? null : (EditText) ((View) table.getParent()).findViewById(R.id.search_text);
        String text = field == null ? "" : field.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        ArrayList<File> found = new ArrayList<File>();
        // The query is lower-cased once here because findBooks compares it against lower-cased
        // file names.
        ShelfFileUtils.findBooks(activity.mFileFilter, new File(PathUtils.getRootDir()), text.toLowerCase(Locale.getDefault()), found);
        activity.mSearchText = text;
        activity.mSearchMode = true;
        BookShelfActivity.hideSoftInput(activity);
        BookShelfActivity.filterFiles(activity, found.toArray(new File[found.size()]));
        activity.updateUplevelButton();
        activity.updateTitle();
        activity.setPage(0);
    }
}
