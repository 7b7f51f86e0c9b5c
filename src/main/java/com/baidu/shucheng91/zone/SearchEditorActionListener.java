/*
 * Turns the keyboard's search action, or an enter key, into the same search the search button
 * runs.
 */
package com.baidu.shucheng91.zone;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search (or enter) key presses the search button. */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter counts only on key down, so one press searches once; event may be null for soft
        // keyboard actions.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.performSearch();
            return true;
        }
        // Other actions return false and are left to the editor's own handling.
        return false;
    }
}
