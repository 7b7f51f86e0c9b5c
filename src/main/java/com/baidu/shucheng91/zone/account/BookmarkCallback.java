/*
 * Receives the server's answer to an account edit. The waiting display closes in both outcomes. A
 * confirmed change is saved to the session under the same session id, and every failure goes to
 * showEditFailed with the best text available.
 */
package com.baidu.shucheng91.zone.account;

import com.baidu.netprotocol.EditAccountData;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;

/** The server's answer to the new name and password: the session takes them over, or the refusal is told. */
class BookmarkCallback implements PullListener<EditAccountData> {
    private final EditAccountActivity activity;
    private final String name;
    private final String password;

    BookmarkCallback(EditAccountActivity activity, String name, String password) {
        this.activity = activity;
        this.name = name;
        this.password = password;
    }

    @Override
    public void onPulled(int id, EditAccountData data, PullRequest request) {
        activity.hideWaiting();
        if (data != null && data.resultState == 10000 && data.modifyState) {
            // The stored password flag is true when this edit carried a password or the session
            // already had one.
            SessionManager.save(SessionManager.getSessionId(), name, password != null || SessionManager.hasPassword());
            activity.onAccountUpdated(true);
        } else {
            EditAccountActivity.showEditFailed(data == null ? null : data.resultState == 10000 ? data.message : data.errMsg);
        }
    }

    @Override
    public void onError(int id, int what, PullRequest request) {
        activity.hideWaiting();
        // A network error has no server text to show.
        EditAccountActivity.showEditFailed(null);
    }
}
