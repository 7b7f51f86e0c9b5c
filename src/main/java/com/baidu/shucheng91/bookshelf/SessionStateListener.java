/*
 * Ignores the loggedIn value: any session change redraws the sync panel, reports the account
 * change to the activity and updates the up button for the new session.
 */
package com.baidu.shucheng91.bookshelf;

import com.baidu.shucheng91.zone.AccountSessionWatcher;


/** Signing in or out refreshes the account panel. */
class SessionStateListener implements AccountSessionWatcher.Listener {
    private final BookShelfActivity activity;

    SessionStateListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionChanged(boolean loggedIn) {
        BookShelfActivity.refreshSyncPanel(activity);
        activity.onAccountStateChanged(false, null, true);
        activity.updateUplevelButtonForSession();
    }
}
