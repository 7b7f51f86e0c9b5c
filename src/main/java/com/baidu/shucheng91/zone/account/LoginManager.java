package com.baidu.shucheng91.zone.account;

import android.app.Activity;
import android.content.Intent;

import com.baidu.shucheng91.zone.sessionmanage.SessionManager;

/** Runs an action that needs a signed-in user: at once when signed in, else after a sign-in succeeds. */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private LoginCallback pending;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Signed out: opens the account choice and keeps the callback for the sign-in. */
    public void ensureLogin(Activity activity, LoginCallback callback) {
        if (SessionManager.isLoggedIn()) {
            callback.logined();
            return;
        }
        pending = callback;
        activity.startActivity(new Intent(activity, NewChangeAccountActivity.class));
    }

    /** A sign-in succeeded: the waiting action runs once. */
    public void onLogined() {
        LoginCallback callback = pending;
        pending = null;
        if (callback != null) {
            callback.logined();
        }
    }
}
