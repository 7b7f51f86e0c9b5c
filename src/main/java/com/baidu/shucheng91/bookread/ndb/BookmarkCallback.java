/*
 * Closes the magazine reader's menu once a bookmark is added while the menu is open (menuState 1).
 */
package com.baidu.shucheng91.bookread.ndb;

import com.baidu.shucheng91.BaseActivity;
import com.nd.android.pandareaderlib.parser.ndb.LayerCallback;

/** A bookmark added from the menu closes the menu. */
class BookmarkCallback implements LayerCallback<Integer> {
    private final MagazineActivity activity;

    BookmarkCallback(MagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Integer result) {
        // Any other result, or a success while the menu is hidden, leaves the menu as it is.
        if (result == BaseActivity.ADD_BOOKMARK_SUCCESS && activity.menuState == 1) {
            activity.hideMenu();
        }
    }
}
