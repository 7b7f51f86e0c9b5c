/*
 * Sends both the keyboard's search action and a hardware Enter to a click on the panel's search
 * button, so both take the same search path.
 */
package com.baidu.shucheng91.bookshelf;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import com.baidu.shucheng.R;


/** The keyboard's search key in the list's search field runs the search. */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final BookShelfActivity activity;

    SearchEditorActionListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        // For Enter, only the key-down searches; the key-up is consumed, so one press runs one
        // search.
        if (enter && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (enter || actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.mListPanel.findViewById(R.id.btn_search).performClick();
            return true;
        }
        // Any other action is left to the field.
        return false;
    }
}
