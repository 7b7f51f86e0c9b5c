package com.baidu.shucheng91;

import com.baidu.shucheng.ui.account.AccountManager;

/** The older screens' view of the signed-in account; the state is AccountManager's. */
public final class AppSession {
    private static final AppSession INSTANCE = new AppSession();

    private AppSession() {
    }

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }
}
