/*
 * Handles the server reply to a password change. The change counts only for a non-null reply with
 * result state 10000 and modifyState set; if a user is also signed in, the session is then saved
 * again with the same id and name and the flag set to true.
 */
package com.baidu.shucheng91.zone.account;

import com.baidu.netprotocol.EditAccountData;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;

/** The server's answer to the new password: once changed, the account has a password of its own. */
class PasswordSubmitCallback implements PullListener<EditAccountData> {
    private final EditPasswordActivity activity;

    /**
     * The new password argument is not kept.
     */
    PasswordSubmitCallback(EditPasswordActivity activity, String newPassword) {
        this.activity = activity;
    }

    @Override
    public void onPulled(int id, EditAccountData data, PullRequest request) {
        activity.hideWaiting();
        boolean changed = data != null && data.resultState == 10000 && data.modifyState;
        if (changed && SessionManager.isLoggedIn()) {
            SessionManager.save(SessionManager.getSessionId(), SessionManager.getAccountName(), true);
        }
        // A null reply passes null. State 10000 passes message, even when unchanged, and any other
        // state passes errMsg.
        activity.onSubmitResult(data == null ? null : changed || data.resultState == 10000 ? data.message : data.errMsg,
                changed);
    }

    @Override
    public void onError(int id, int what, PullRequest request) {
        activity.hideWaiting();
        activity.onSubmitResult(null, false);
    }
}
